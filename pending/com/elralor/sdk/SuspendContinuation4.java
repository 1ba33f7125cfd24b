package com.elralor.sdk;

public final class SuspendContinuation4 extends ContinuationBase {
    public ObjectHolder holder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume, so suspendFor can tell it is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return KotlinSupport.suspendFor(0L, null, this);
    }

    public SuspendContinuation4(ContinuationCallback completion) {
        super(completion);
    }
}
