package com.elralor.sdk;

import kotlin.coroutines.Continuation;

public interface EventEmitter {
    /**
     * The event and the returned value are both untyped Objects; callers cast them.
     */
    Object emit(Object event, Continuation continuation);
}
