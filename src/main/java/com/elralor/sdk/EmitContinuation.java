/*
 * Keeps the resume state of ChainedFlowCollector.emit while it is suspended: the collector, the
 * result it is resumed with and the label of the step to continue from.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for a suspended emit call.
 */
public final class EmitContinuation extends ContinuationImpl {

    public final ChainedFlowCollector   flow;
    public       ChainedFlowCollector collector;
    public       Object                  result;
    public       int                      label;

    public EmitContinuation(final ChainedFlowCollector flow, final Continuation cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption, so emit continues from
        // its saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
