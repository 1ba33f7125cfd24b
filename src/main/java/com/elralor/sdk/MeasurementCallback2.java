package com.elralor.sdk;

/**
 * The measurement callback a MeasurementScheduler hands to a session's readMeasurement; the
 * runnables that report a measurement read (TaskRunnable3 kind 21, PostedTask) act on its manager.
 */
public final class MeasurementCallback2 {
    public final MeasurementScheduler manager;

    public MeasurementCallback2(MeasurementScheduler manager) {
        this.manager = manager;
    }
}
