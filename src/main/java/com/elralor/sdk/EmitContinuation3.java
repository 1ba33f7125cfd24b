/*
 * Coroutine continuation for ScanFlowMapper.emit: invokeSuspend stores the resumed value in
 * result, sets the high bit of label and calls emit again with itself, so emit restarts from its
 * saved label.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation3 extends ContinuationImpl {

	public Object result;
	public int label;
	public final ScanFlowMapper flow;

    public EmitContinuation3(ScanFlowMapper bleScanFlow, Continuation continuation) {
        super(continuation);
        this.flow = bleScanFlow;
    }

	@Override
    public final Object invokeSuspend(Object obj) {
	    this.result = obj;
	    this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
