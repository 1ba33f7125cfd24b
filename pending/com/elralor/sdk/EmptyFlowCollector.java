package com.elralor.sdk;

public final class EmptyFlowCollector implements Collector {
    public static final EmptyFlowCollector INSTANCE = new EmptyFlowCollector();

    /**
     * Ignores the emitter and completes at once with the unit result.
     */
    @Override
    public final Object collect(EventEmitter eventEmitter, ContinuationHandle continuation) {
        return UnitResult.INSTANCE;
    }
}
