/*
 * Runs one of two deferred steps on a FirebaseMessaging instance, picked by the kind given at
 * construction. Kind 0 makes one guarded call. Every other kind initializes from the instance's
 * context and then updates notification proxy settings.
 */
package com.elralor.sdk;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final int kind;

    public MessagingTask(final FirebaseMessaging messaging, final int kind) {
        this.kind = kind;
        this.messaging = messaging;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final FirebaseMessaging fm = this.messaging;
                if (fm.e.e()) {
                    fm.k();
                }
                break;
            }
            default: {
                final FirebaseMessaging fm = this.messaging;
                final Context context = fm.b;
                // Initialization comes first, then the settings update using field c and j(), and
                // g() runs only when j() is true; j() is called twice.
                EmptySerializers.initialize(context);
                NotificationProxySettings.update(context, fm.c, fm.j());
                if (fm.j()) {
                    fm.g();
                }
                break;
            }
        }
    }
}
