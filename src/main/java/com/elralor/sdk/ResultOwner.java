package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * The owner of a suspending step that ResultContinuation re-enters (the frame keeps it as owner and
 * source): the step waits for nothing of its own; a resumed frame rethrows the failure it was resumed
 * with and completes.
 */
public class ResultOwner {
    public static Object resume(ResultOwner owner, Continuation continuation) {
        if (continuation instanceof ResultContinuation && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            ResultContinuation frame = (ResultContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
            ResultChecks.throwOnFailure(frame.result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
