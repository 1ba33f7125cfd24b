package com.elralor.sdk.internal;

/**
 * The start of a measurement, sent with the SESSION_STARTED event: when it started (epoch
 * milliseconds) and the duration that was requested.
 */
public final class MeasurementInfo {
    public final long measurementTimestamp;
    public final long measurementDuration;

    public MeasurementInfo(long measurementTimestamp, long measurementDuration) {
        this.measurementTimestamp = measurementTimestamp;
        this.measurementDuration = measurementDuration;
    }
}
