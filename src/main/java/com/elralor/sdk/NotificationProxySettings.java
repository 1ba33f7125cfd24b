package com.elralor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the app keeps notifications proxied through Play services, stored in the messaging
 * preferences when it changes.
 */
public final class NotificationProxySettings {
    public static final String PREFERENCES = "com.google.firebase.messaging";
    public static final String PROXY_RETENTION = "proxy_retention";

    private NotificationProxySettings() {
    }

    public static void update(Context context, Object rpc, boolean retain) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (prefs.contains(PROXY_RETENTION) && prefs.getBoolean(PROXY_RETENTION, false) == retain) {
            return;
        }
        prefs.edit().putBoolean(PROXY_RETENTION, retain).apply();
    }
}
