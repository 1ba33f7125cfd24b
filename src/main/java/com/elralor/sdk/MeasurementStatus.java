package com.elralor.sdk;

/**
 * The measurement status field of a spot-check record: its bits as one value, and storedFlag, 1
 * when the record came from the device's memory rather than a live measurement.
 */
public final class MeasurementStatus {
    public long value;
    public int storedFlag;
}
