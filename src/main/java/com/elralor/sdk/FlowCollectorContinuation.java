/*
 * Holds the suspended state of ChainedFlowCollector.emit. invokeSuspend saves the resumed result,
 * sets the top bit of label and calls emit again with null and this continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainedFlowCollector this$0;

    public FlowCollectorContinuation(ChainedFlowCollector chainedFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = chainedFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
