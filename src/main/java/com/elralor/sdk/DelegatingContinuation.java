/*
 * Resumable state for SuspendProcessor.process: invokeSuspend stores the resumed value, sets the
 * top bit of labelBits and calls process again with this object as its only argument.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public final SuspendProcessor owner;
    public ProcessingState stateRef;
    public int labelBits;
    public SuspendProcessor processorRef;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= 0x80000000;
        return this.owner.process(this);
    }

    public DelegatingContinuation(SuspendProcessor processor, ContinuationImpl continuation) {
        super(continuation);
        this.owner = processor;
    }
}
