package com.elralor.sdk;

/**
 * The flags field of a measurement record, one int per bit (1 = set): which optional fields the
 * record carries, and whether the device clock is not set (timestampStatus).
 */
public final class DataBlock {
    public int timestampPresent;
    public int measurementStatusPresent;
    public int sensorStatusPresent;
    public int pulseAmplitudePresent;
    public int timestampStatus;
}
