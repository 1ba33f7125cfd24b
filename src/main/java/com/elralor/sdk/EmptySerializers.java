package com.elralor.sdk;

import android.content.Context;

import kotlinx.serialization.KSerializer;

/**
 * Start-up helpers of the messaging side.
 */
public final class EmptySerializers {
    /** The type-parameter serializers of a type that has none. */
    public static final KSerializer[] EMPTY = new KSerializer[0];

    private EmptySerializers() {
    }

    /** Marks the proxy notification set-up as done for this app, once. */
    public static void initialize(Context context) {
        android.content.SharedPreferences prefs =
                context.getSharedPreferences(NotificationProxySettings.PREFERENCES, Context.MODE_PRIVATE);
        if (!prefs.getBoolean("proxy_notification_initialized", false)) {
            prefs.edit().putBoolean("proxy_notification_initialized", true).apply();
        }
    }

    /** The bytes as upper-case hex, two digits each with no separator; null gives "". */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(java.util.Locale.US, "%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
