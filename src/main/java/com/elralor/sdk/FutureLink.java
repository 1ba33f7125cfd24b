package com.elralor.sdk;

/** Links a result to the future it waits on, so cancelling that future cancels the result. */
public final class FutureLink {
    public final AbstractResult future;

    public FutureLink(AbstractResult future) {
        this.future = future;
    }
}
