package com.elralor.sdk;

import io.flutter.plugin.common.MethodChannel;

/**
 * Relays a value back to Dart as a method call's success.
 */
public final class ResultRelay {
    public final MethodChannel.Result result;

    public ResultRelay(MethodChannel.Result result) {
        this.result = result;
    }
}
