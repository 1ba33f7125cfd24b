/*
 * FLAG_MUTABLE on API 31 and newer, 0 before, for OR-ing into PendingIntent flags.
 */
package com.elralor.sdk;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags2 {

    public static final int MUTABLE_FLAG = Build.VERSION.SDK_INT >= 31 ?
            PendingIntent.FLAG_MUTABLE : 0;

}
