package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * Function with a suspending execute; SuspendingCall resumes it.
 */
public interface SuspendingFunction {
    Object execute(Continuation continuation);
}
