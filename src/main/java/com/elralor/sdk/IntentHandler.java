package com.elralor.sdk;

import android.content.Intent;

/**
 * Takes an intent the activity received, with the package of the activity that started it for a
 * result (null when none did).
 */
public interface IntentHandler {
    void handleIntent(Intent intent, String callingPackage);
}
