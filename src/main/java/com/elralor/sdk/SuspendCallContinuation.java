/*
 * Continuation that stores its resume value and re-enters EventDispatcher2.dispatch with itself,
 * while dispatcher and items keep working values across suspensions.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public final EventDispatcher2 owner;
    public EventDispatcher2 dispatcher;
    public ArrayList items;
    public Object result;
    public int labelBits;

    public SuspendCallContinuation(EventDispatcher2 eventDispatcher2, ContinuationImpl continuation) {
        super(continuation);
        owner = eventDispatcher2;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // OR-ing sets only the sign bit and leaves the lower bits of labelBits unchanged before
        // dispatch reads this object again.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.dispatch(this);
    }
}
