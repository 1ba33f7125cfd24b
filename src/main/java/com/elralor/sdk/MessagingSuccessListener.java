/*
 * Success callback whose fixed mode picks the behaviour: mode 0 runs an InstallTask when the
 * messaging instance's check passes, and any other mode records a non-null registration result's
 * data and then calls g on the messaging instance.
 */
package com.elralor.sdk;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingSuccessListener implements SuccessListener {
    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingSuccessListener(
            FirebaseMessaging firebaseMessaging, int i) {
        this.mode = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast assumes mode 0 always receives an InstallTask; any other type throws
                // ClassCastException.
                InstallTask installTask = (InstallTask) obj;
                if (this.messaging.e.e()) {
                    installTask.run();
                    return;
                }
                return;
            default:
                RegistrationResult registrationResult = (RegistrationResult) obj;
                TokenStore tokenStore = FirebaseMessaging.l;
                FirebaseMessaging messaging = this.messaging;
                // A null result is ignored, so neither record nor g runs.
                if (registrationResult != null) {
                    BaseItemList.record(registrationResult.data);
                    messaging.g();
                    return;
                }
                return;
        }
    }
}
