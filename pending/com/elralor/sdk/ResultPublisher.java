/*
 * A Runnable that copies a source future's value into a target future, but only while the target
 * still holds this publisher as its value. A successful compare-and-set then completes the target.
 */
package com.elralor.sdk;

public final class ResultPublisher implements Runnable {
    public final ResultFuture future;
    public final BaseExtractor source;

    public ResultPublisher(ResultFuture future, BaseExtractor source) {
        this.future = future;
        this.source = source;
    }

    @Override
    public final void run() {
        if (this.future.value != this) {
            return;
        }
        Object value = FutureSupport.getFutureValue(this.source);
        if (FutureSupport.helper.casValue(this.future, this, value)) {
            FutureSupport.complete(this.future);
        }
    }
}
