package com.elralor.sdk;

/**
 * Continuation state for a suspended emit call.
 */
public final class EmitContinuation extends wn {

    public final ChainedFlowCollector   flow;
    public       ChainedFlowCollector collector;
    public       Object                  result;
    public       int                      label;

    public EmitContinuation(final ChainedFlowCollector flow, final un cont) {
        super(cont);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resumed, so emit reuses it instead of creating a
        // new one.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
