/*
 * Runnable that hands its params map and completion source to one static method of the Firebase
 * Crashlytics or Firebase Messaging Flutter plugin, picked by kind. Kinds 0 to 2 go to
 * Crashlytics; 3 to 5 and every other value go to Messaging.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import java.util.Map;

public final class PluginResultTask implements Runnable {
    public final Map params;
    public final CompletionSource result;
    /**
     * Fixed at construction. Any value below 0 or above 5 runs the Messaging default branch.
     */
    public final int kind;

    public PluginResultTask(Map params, CompletionSource result, int kind) {
        this.kind = kind;
        this.params = params;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FlutterFirebaseCrashlyticsPlugin.f(this.params, this.result);
                break;
            }
            case 1: {
                FlutterFirebaseCrashlyticsPlugin.k(this.params, this.result);
                break;
            }
            case 2: {
                FlutterFirebaseCrashlyticsPlugin.m(this.params, this.result);
                break;
            }
            case 3: {
                FlutterFirebaseMessagingPlugin.d(this.params, this.result);
                break;
            }
            case 4: {
                FlutterFirebaseMessagingPlugin.l(this.params, this.result);
                break;
            }
            case 5: {
                FlutterFirebaseMessagingPlugin.b(this.params, this.result);
                break;
            }
            default: {
                FlutterFirebaseMessagingPlugin.a(this.params, this.result);
                break;
            }
        }
    }
}
