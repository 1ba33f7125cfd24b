package com.elralor.sdk;

/**
 * The flags byte of a glucose measurement record, one bit each (0 or 1): time offset present,
 * concentration with type and sample location present, concentration unit (1: mol/L, 0: kg/L),
 * sensor status annunciation present.
 */
public final class MeasureFlags {
    public int timeOffsetPresent;
    public int concentrationPresent;
    public int unitsFlag;
    public int sensorStatusPresent;
}
