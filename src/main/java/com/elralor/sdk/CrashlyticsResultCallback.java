/*
 * Bridges a Callback to a Flutter MethodChannel: on completion, the stored result and the
 * ResultData go to the Crashlytics plugin's static h method.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

public final class CrashlyticsResultCallback implements Callback {
    public final MethodChannel.Result result;

    public CrashlyticsResultCallback(MethodChannel.Result result2) {
        this.result = result2;
    }

    @Override
    public void onComplete(ResultData data) {
        FlutterFirebaseCrashlyticsPlugin.h(this.result, data);
    }
}
