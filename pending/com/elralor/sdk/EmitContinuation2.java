package com.elralor.sdk;

public final class EmitContinuation2 extends ContinuationBase {
    public Object extra;
    public final ChainedFlowCollector collector;
    public Object result;
    public ChainedFlowCollector savedCollector;
    public int label;

    public EmitContinuation2(ChainedFlowCollector chainedFlowCollector, ContinuationHandle continuation) {
        super(continuation);
        this.collector = chainedFlowCollector;
    }

    @Override // com.elralor.sdk.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call. emit uses it to continue
        // from the saved state instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
