package com.elralor.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Messaging tokens kept in the app's preferences, one entry per subtype and sender.
 */
public final class TokenStore {
    public static final String PREFERENCES = "com.google.android.gms.appid";

    public final SharedPreferences prefs;

    public TokenStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The key of the token for subtype and sender, e.g. "|T|1234|*" for the default app. */
    public static String keyFor(String subtype, String senderId) {
        return subtype + "|T|" + senderId + "|*";
    }

    public synchronized String getToken(String subtype, String senderId) {
        return prefs.getString(keyFor(subtype, senderId), null);
    }

    public synchronized void saveToken(String subtype, String senderId, String token) {
        prefs.edit().putString(keyFor(subtype, senderId), token).commit();
    }
}
