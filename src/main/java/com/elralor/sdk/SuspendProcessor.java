package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * Processor with a suspending process; DelegatingContinuation resumes it.
 */
public interface SuspendProcessor {
    Object process(Continuation continuation);
}
