/*
 * Location callback holding a CompletionSource: A0 passes the status it receives, with true, to
 * BaseItemList.completeTask along with that source, and c() does nothing.
 */
package com.elralor.sdk;

import com.google.android.gms.internal.location.zzq;

public final class PendingLocationCallback extends zzq {
    public final CompletionSource callback;

    public PendingLocationCallback(CompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void A0(StatusResult callback) {
        BaseItemList.completeTask(callback.status, true, this.callback);
    }

    @Override
    public final void c() {
    }
}
