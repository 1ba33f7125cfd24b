package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.TimeoutKt;

public final class SuspendContinuation4 extends ContinuationImpl {
    public ObjectHolder holder;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume, so withTimeoutOrNull can tell it is re-entered with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return TimeoutKt.withTimeoutOrNull(0L, null, this);
    }

    public SuspendContinuation4(Continuation completion) {
        super(completion);
    }
}
