// Stands in for androidx.health.connect:connect-client's FilterGrantedPermissionsCallback (the binder the Health Connect
// service answers one call on), which the classes on the class path lack. It completes the caller's
// future with the answer, or with the service's error.
package androidx.health.platform.client.impl;

import android.os.Binder;

import com.elralor.sdk.ResultFuture;

public final class FilterGrantedPermissionsCallback extends Binder {
    private final ResultFuture future;

    public FilterGrantedPermissionsCallback(ResultFuture future) {
        this.future = future;
    }

    public void onSuccess(Object response) {
        future.set(response);
    }

    public void onError(Throwable error) {
        future.setException(error);
    }
}
