/*
 * Continuation that stores its resume value and passes itself back into a library suspend
 * function; starterRef and pendingRef hold values across the suspension.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public ServiceStarter starterRef;
    public PendingResult pendingRef;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // 0x80000000 is the int sign bit, the same value as Integer.MIN_VALUE. OR-ing leaves the
        // lower label bits intact.
        this.labelBits |= 0x80000000;
        return com.segment.analytics.kotlin.core.c.b(null, null, this);
    }

    public SuspendLambdaContinuation(Continuation continuation) {
        super(continuation);
    }
}
