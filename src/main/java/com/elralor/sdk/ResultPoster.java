package com.elralor.sdk;

import io.flutter.plugin.common.MethodChannel;

/**
 * Posts a list back to Dart as a method call's success.
 */
public final class ResultPoster {
    public final MethodChannel.Result result;

    public ResultPoster(MethodChannel.Result result) {
        this.result = result;
    }
}
