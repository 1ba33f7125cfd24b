package com.elralor.sdk;

import kotlin.coroutines.Continuation;

/**
 * Emitter whose suspending emit FlowEmitContinuation resumes.
 */
public interface ValueEmitter {
    Object emit(Object value, Continuation continuation);
}
