/*
 * A Runnable that passes its CompletionSource to a static Firebase plugin entry point chosen by
 * kind. Kinds 0 to 2 go to the Crashlytics plugin and kinds 3 and 4 go to the Messaging plugin.
 * The work runs only when run() is called, for example by the executor it is handed to.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

public final class FirebaseTask implements Runnable {
    public final int kind;
    public final CompletionSource data;

    public FirebaseTask(int kind, CompletionSource data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FlutterFirebaseCrashlyticsPlugin.l(this.data);
                break;
            case 1:
                FlutterFirebaseCrashlyticsPlugin.b(this.data);
                break;
            case 2:
                FlutterFirebaseCrashlyticsPlugin.c(this.data);
                break;
            case 3:
                FlutterFirebaseMessagingPlugin.n(this.data);
                break;
            case 4:
                FlutterFirebaseMessagingPlugin.h(this.data);
                break;
            // Any other kind, negative numbers included, goes to the core plugin registry.
            default:
                FlutterFirebasePluginRegistry.a(this.data);
                break;
        }
    }
}
