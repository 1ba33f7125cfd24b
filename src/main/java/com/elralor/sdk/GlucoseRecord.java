package com.elralor.sdk;

/**
 * One record of a glucose meter's Glucose Measurement characteristic: its flags, sequence number,
 * base time, and the optional time offset (minutes), concentration (SFLOAT), type and sample
 * location (nibbles), and sensor status. The parser marks fields a packet did not carry with null
 * or -1.
 */
public final class GlucoseRecord {
    public MeasureFlags flags;
    public int sequenceNumber;
    public Config baseTime;
    public int timeOffset;
    public SFloat concentration;
    public int type;
    public int sampleLocation;
    public ViewBounds sensorStatus;
}
