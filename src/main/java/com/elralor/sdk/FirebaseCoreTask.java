/*
 * Defers a call on the Flutter Firebase core plugin. When run, it passes the stored name, flag and
 * completion source to FlutterFirebaseCorePlugin.g if type is 0, and to
 * FlutterFirebaseCorePlugin.i for any other type.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;

public final class FirebaseCoreTask implements Runnable {
    public final int type;

    public final CompletionSource result;
    public final Boolean value;
    public final String name;

    public FirebaseCoreTask(String name_, Boolean value_, CompletionSource result_, int type) {
        this.type = type;
        this.name = name_;
        this.value = value_;
        this.result = result_;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FlutterFirebaseCorePlugin.g(this.name, this.value, this.result);
                break;
            default:
                FlutterFirebaseCorePlugin.i(this.name, this.value, this.result);
        }
    }

}
