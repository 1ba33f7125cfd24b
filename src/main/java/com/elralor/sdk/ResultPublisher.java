/*
 * Copies a source future's result into a target AbstractFuture. It acts only if the target still
 * holds this publisher as its value, so a target that has already settled is left alone.
 */
package com.elralor.sdk;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResultPublisher implements Runnable {
    public final AbstractFuture future;
    public final ListenableFuture source;

    public ResultPublisher(AbstractFuture future, ListenableFuture source) {
        this.future = future;
        this.source = source;
    }

    @Override
    public final void run() {
        if (WorkFutures.value(this.future) != this) {
            return;
        }
        Object value = WorkFutures.getFutureValue(this.source);
        // Completion runs only when the compare-and-set wins, so a competing settle of the target
        // stops this one.
        if (WorkFutures.casValue(this.future, this, value)) {
            WorkFutures.complete(this.future);
        }
    }
}
