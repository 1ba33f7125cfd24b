/*
 * Relays a ResultHandler's outcome to a Flutter method channel result. Every error uses the fixed
 * code sqlite_error with the given message and details map, and a success passes its value through
 * unchanged.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.HashMap;

public final class MethodResultCallback implements ResultHandler {
    public final MethodChannel.Result result;

    public MethodResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onError(String str, HashMap hashMap) {
        this.result.error("sqlite_error", str, hashMap);
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        this.result.success(serializable);
    }
}
