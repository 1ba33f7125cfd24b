// Stands in for androidx.health.connect:connect-client's DeleteDataRangeCallback (the binder the Health Connect
// service answers one call on), which the classes on the class path lack. It completes the caller's
// future with the answer, or with the service's error.
package androidx.health.platform.client.impl;

import android.os.Binder;

import com.elralor.sdk.ResultFuture;

public final class DeleteDataRangeCallback extends Binder {
    private final ResultFuture future;

    public DeleteDataRangeCallback(ResultFuture future) {
        this.future = future;
    }

    public void onSuccess(Object response) {
        future.set(response);
    }

    public void onError(Throwable error) {
        future.setException(error);
    }
}
