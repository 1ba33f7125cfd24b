package com.elralor.sdk;

/**
 * A glucose meter's record transfer (RACP): the device it runs on (controller), the accessor its
 * notifications come from and its acknowledgements go to (characteristic), and the number of
 * records the meter announced (recordCount).
 */
public final class ScheduleCommand {
    public BleContext controller;
    public CharacteristicAccessor characteristic;
    public int recordCount;

    /**
     * The suspending step of the record transfer that SuspendContinuation re-enters, keeping this
     * command in its frame: it waits for nothing of its own; a resumed frame rethrows the failure it
     * was resumed with and completes.
     */
    public Object schedule(kotlin.coroutines.Continuation continuation) {
        if (continuation instanceof SuspendContinuation && (((SuspendContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            SuspendContinuation frame = (SuspendContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
            ResultChecks.throwOnFailure(frame.result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
