/*
 * Provides one shared collector whose collect ignores the emitter and returns Unit at once, never
 * emitting anything.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class EmptyFlowCollector implements Collector {
    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    @Override
    public final Object collect(EventEmitter eventEmitter, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
