/*
 * Forwards the success and failure callbacks of a task to a VoidResultHelper, passing the
 * exception on failure and the result on success.
 */
package com.elralor.sdk;

import com.huawei.hms.flutter.health.foundation.helper.VoidResultHelper;

public final class ResultHelperCallbacks implements OnSuccessListener, OnFailureListener {
    public final VoidResultHelper resultHelper;

    public ResultHelperCallbacks(VoidResultHelper voidResultHelper) {
        this.resultHelper = voidResultHelper;
    }

    @Override
    public void onFailure(Exception e) {
        this.resultHelper.onFail(e);
    }

    @Override
    public void onSuccess(Object result) {
        // The only Void value is null, so a non-null result makes this cast throw
        // ClassCastException.
        this.resultHelper.onSuccess((Void) result);
    }
}
