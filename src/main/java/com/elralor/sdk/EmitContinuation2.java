/*
 * Continuation for ChainedFlowCollector.emit. When resumed, it stores the result and calls emit
 * again with itself, so the collector can continue from the saved label.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation2 extends ContinuationImpl {
    public Object extra;
    public final ChainedFlowCollector collector;
    public Object result;
    public ChainedFlowCollector savedCollector;
    public int label;

    public EmitContinuation2(ChainedFlowCollector chainedFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = chainedFlowCollector;
    }

    @Override // com.elralor.sdk.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the lower bits of label, following the Kotlin coroutine
        // convention of flagging a continuation that is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
