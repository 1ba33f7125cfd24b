/*
 * Gives the PendingIntent flag to use: FLAG_MUTABLE on Android 12 (S) and later, otherwise 0.
 */
package com.elralor.sdk;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int pendingIntentFlags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
}
