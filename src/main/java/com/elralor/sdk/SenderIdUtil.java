package com.elralor.sdk;

import com.google.firebase.FirebaseApp;

/**
 * The messaging sender id of a Firebase app.
 */
public final class SenderIdUtil {
    private SenderIdUtil() {
    }

    public static String getSenderId(FirebaseApp app) {
        return app.getGcmSenderId();
    }
}
