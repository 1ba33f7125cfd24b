/*
 * Adapts a zzq subclass to two actions: A0 completes the held CompletionSource from the
 * StatusResult's status with a null result, and c finishes the held ListenerSession.
 */
package com.elralor.sdk;

import com.google.android.gms.internal.location.zzq;

public final class LocationCallbackAdapter extends zzq {
    public final CompletionSource listener;
    public final ListenerSession session;

    public LocationCallbackAdapter(CompletionSource completionSource, ListenerSession listenerSession) {
        this.listener = completionSource;
        this.session = listenerSession;
    }

    @Override
    public final void A0(StatusResult statusResult) {
        BaseItemList.completeTask(statusResult.status, null, this.listener);
    }

    @Override
    public final void c() {
        this.session.finish();
    }
}
