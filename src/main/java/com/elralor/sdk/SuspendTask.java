package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * Task with a suspending execute; ResumableCall resumes it.
 */
public interface SuspendTask {
    Object execute(Object input, Continuation continuation);
}
