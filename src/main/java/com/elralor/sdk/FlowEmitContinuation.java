/*
 * Continuation frame for a suspending emit on a ValueEmitter: when resumed it stores the result,
 * sets the sign bit of label to mark a resumption, and calls emit again with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public ValueEmitter collector;
    public Object data;
    public final ValueEmitter flow;
    public Object result;
    public int label;

    public FlowEmitContinuation(ValueEmitter flow, Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
