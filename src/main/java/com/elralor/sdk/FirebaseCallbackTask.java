/*
 * Defers one of two Flutter Firebase plugin calls for a given Firebase app and completion source,
 * so the call can run as a Runnable. The kind value chosen at construction decides which plugin
 * method run invokes.
 */
package com.elralor.sdk;

import com.google.firebase.FirebaseApp;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

public final class FirebaseCallbackTask implements Runnable {
    public final int kind;
    public final CompletionSource callback;
    public final FirebaseApp target;

    public FirebaseCallbackTask(FirebaseApp target, CompletionSource callback, int i) {
        this.kind = i;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 goes to the messaging plugin. Any other value, not just 1, goes to the plugin
        // registry.
        switch (this.kind) {
            case 0:
                CompletionSource callback = this.callback;
                FirebaseApp firebaseApp = this.target;
                FlutterFirebaseMessagingPlugin.j(firebaseApp, callback);
                return;
            default:
                CompletionSource callback2 = this.callback;
                FirebaseApp firebaseApp2 = this.target;
                FlutterFirebasePluginRegistry.b(firebaseApp2, callback2);
                return;
        }
    }
}
