package com.elralor.sdk;

/**
 * A pulse-oximeter reading: SpO2 (%) and the pulse rate (beats per minute, null when the frame had
 * none), taken at timestamp (UTC milliseconds) from source.
 */
public final class DecodedRecord {
    public final long timestamp;
    public final DataSource source;
    public final int spo2;
    public final Integer pulse;

    public DecodedRecord(long timestamp, DataSource source, int spo2, Integer pulse) {
        this.timestamp = timestamp;
        this.source = source;
        this.spo2 = spo2;
        this.pulse = pulse;
    }

    @Override
    public String toString() {
        return "DecodedRecord(timestamp=" + timestamp + ", source=" + source + ", spo2=" + spo2 + ", pulse=" + pulse + ")";
    }
}
