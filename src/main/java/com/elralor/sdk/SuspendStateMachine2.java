/*
 * Resumption frame for a suspending ByteReader2.collect call: it keeps the resumed result and step
 * label, then re-enters collect with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine2 extends ContinuationImpl {
    public ChainedFlowCollector state;
    public ObjectHolder collector;
    public Object result;
    public int label;

    public SuspendStateMachine2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed, so collect continues at the saved
        // step.
        this.label |= Integer.MIN_VALUE;
        return ByteReader2.collect(null, null, this);
    }
}
