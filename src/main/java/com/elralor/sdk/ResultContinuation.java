/*
 * A continuation that, when resumed, keeps the result, sets the sign bit of label and calls
 * ResultOwner.resume again with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public final ResultOwner owner;
    public int label;
    public ResultOwner source;

    public ResultContinuation(ResultOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    public final Object invokeSuspend( Object result )
    {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets a flag bit while leaving the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return ResultOwner.resume( owner, this );
    }
}
