/*
 * Suspend-state frame for a coroutine over FlowKt.first. On resume it stores the result, sets the
 * sign bit of label and calls back into FlowKt.first with itself as the continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowKt;

public final class ContinuationState extends ContinuationImpl {
    public ObjectHolder scope;
    public StateEmitter owner;
    public Object result;
    public int label;

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowKt.first(null, this);
    }
}
