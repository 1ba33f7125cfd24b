package com.elralor.sdk;

public abstract class SemaphoreConstants
{
    public static final int MAX_SPIN_CYCLES;
    public static final ClosedState PERMIT;
    public static final ClosedState TAKEN;
    public static final ClosedState BROKEN;
    public static final ClosedState CANCELLED;
    public static final int SEGMENT_SIZE;

    static
    {
        MAX_SPIN_CYCLES = SystemProps.intProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        PERMIT = new ClosedState(14, "PERMIT", false);
        TAKEN = new ClosedState(14, "TAKEN", false);
        BROKEN = new ClosedState(14, "BROKEN", false);
        CANCELLED = new ClosedState(14, "CANCELLED", false);
        SEGMENT_SIZE = SystemProps.intProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
