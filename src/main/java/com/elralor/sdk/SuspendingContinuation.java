/*
 * Holds the resumption state for a suspending call into SuspendingOperation. On resume it stores
 * the result and re-enters the operation's run, passing itself as the continuation.
 */
package com.elralor.sdk;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SuspendingOperation handler;
    public PendingState state_;
    public final SuspendingOperation handler_;

    public SuspendingContinuation(SuspendingOperation handler, BaseContinuationImpl completion) {
        super(completion);
        this.handler_ = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label is set on every resume; the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.handler_.run(null, this);
    }
}
