package com.elralor.sdk;

import android.content.Context;

/**
 * Reads the health data permission token stored in the app's preferences.
 */
public final class PermissionTokenReader {
    public final Context context;

    public PermissionTokenReader(Context context) {
        this.context = context;
    }
}
