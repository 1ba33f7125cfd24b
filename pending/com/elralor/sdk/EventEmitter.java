package com.elralor.sdk;

public interface EventEmitter {
    /**
     * The event and the returned value are both untyped Objects; callers cast them.
     */
    Object emit(Object event, EmitContinuation continuation);
}
