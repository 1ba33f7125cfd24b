/*
 * Holds the state of a paused Payload.fetchResults call. On resumption it saves the result, sets
 * the top bit of label so fetchResults can tell a resumption from a fresh call, and calls
 * fetchResults again with itself.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    public Payload L$0;
    public int label;
    public Object result;
    public final Payload owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.fetchResults(this);
    }

    public SuspendContinuation3(Payload payload, ContinuationImpl completion) {
        super(completion);
        this.owner = payload;
    }
}
