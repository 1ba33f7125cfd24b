package com.elralor.sdk;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * A coroutine waiting for a delay on a handler's dispatcher: accept resumes it, with the
 * dispatcher it was resumed on kept.
 */
public final class TaskState {
    public final CancellableContinuation continuation;
    public CoroutineContextKey resumedOn;

    public TaskState(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public void accept(CoroutineContextKey dispatcher) {
        resumedOn = dispatcher;
        continuation.resumeWith(Unit.INSTANCE);
    }
}
