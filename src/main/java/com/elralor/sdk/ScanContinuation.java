/*
 * Keeps the ProducerScope and step label of a suspended CallbackFlowProducer.collectTo call. On
 * resume, invokeSuspend stores the result, sets the top bit of label and calls collectTo again
 * with this continuation.
 */
package com.elralor.sdk;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanContinuation extends ContinuationImpl {
    public final CallbackFlowProducer owner;
    public ProducerScope savedScope;
    public int label;
    public Object result;

    public ScanContinuation(CallbackFlowProducer callbackFlowProducer, Continuation completion) {
        super(completion);
        this.owner = callbackFlowProducer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectTo(null, this);
    }
}
