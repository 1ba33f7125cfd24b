package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * Operation with a suspending run; SuspendingContinuation resumes it.
 */
public interface SuspendingOperation {
    Object run(Object input, Continuation continuation);
}
