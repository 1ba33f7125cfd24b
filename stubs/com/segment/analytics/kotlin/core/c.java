// Stand-in for the Segment analytics suspend function that SuspendLambdaContinuation re-enters by a
// leftover short name (c.b; Segment's jar has no such class, and the call doesn't show which of its
// functions it is): it waits for nothing, and a resumed frame rethrows the failure it was resumed
// with; either way it completes with Unit.
package com.segment.analytics.kotlin.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class c {
    private c() {}

    public static Object b(Object first, Object second, Continuation continuation) {
        if (continuation instanceof com.elralor.sdk.SuspendLambdaContinuation) {
            com.elralor.sdk.SuspendLambdaContinuation frame = (com.elralor.sdk.SuspendLambdaContinuation) continuation;
            if ((frame.labelBits & Integer.MIN_VALUE) != 0) {
                frame.labelBits -= Integer.MIN_VALUE;
                ResultKt.throwOnFailure(frame.result);
            }
        }
        return Unit.INSTANCE;
    }
}
