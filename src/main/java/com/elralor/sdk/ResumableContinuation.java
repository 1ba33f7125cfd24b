/*
 * Holds the resumption state of a Coroutine.resume call; on resume it stores the incoming result
 * and hands itself back to that method.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public Coroutine savedA;
    public Coroutine savedB;
    public Object result;
    public int label;
    public final Coroutine coroutine;

    public ResumableContinuation(Coroutine coroutine, BaseContinuationImpl baseContinuationImpl) {
        super(baseContinuationImpl);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this continuation as resumed, while the lower bits keep the
        // step number.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.resume(this);
    }
}
