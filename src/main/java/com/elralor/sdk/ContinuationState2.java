/*
 * Holds the suspended state of InterceptorPipeline.execute: the resume result, two saved values
 * and the suspension label. On resumption it re-enters execute with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState2 extends ContinuationImpl {
    public Object result;
    public Object savedFirst;
    public Object savedSecond;
    public final InterceptorPipeline owner;
    public int label;

    public ContinuationState2(InterceptorPipeline interceptorPipeline, Continuation continuation) {
        super(continuation);
        this.owner = interceptorPipeline;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption of this frame, while the low bits
        // still hold the suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
