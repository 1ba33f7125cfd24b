// Stand-in for the Huawei Health Flutter plug-in's VoidResultHelper (the plug-in's own half, not
// held by the project): it answers a Flutter result for a call that returns nothing.
package com.huawei.hms.flutter.health.foundation.helper;

import io.flutter.plugin.common.MethodChannel;

public class VoidResultHelper {
    private final MethodChannel.Result result;

    public VoidResultHelper(MethodChannel.Result result) {
        this.result = result;
    }

    public void onSuccess(Void value) {
        result.success(null);
    }

    public void onFail(Exception e) {
        result.error(e.getClass().getSimpleName(), e.getMessage(), null);
    }
}
