package com.elralor.sdk;

/**
 * A blood-pressure reading of a monitor: systolic and diastolic pressure (mmHg) and the pulse rate
 * (null when the monitor gave none), taken at timeUTC (milliseconds) with the local offset then.
 */
public final class BloodPressureAnalysis {
    public final long timeUTC;
    public final long timeLocalOffset;
    public final DataSource source;
    public final int systolic;
    public final int diastolic;
    public final Integer pulse;

    public BloodPressureAnalysis(long timeUTC, long timeLocalOffset, DataSource source, int systolic, int diastolic, Integer pulse) {
        this.timeUTC = timeUTC;
        this.timeLocalOffset = timeLocalOffset;
        this.source = source;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    @Override
    public String toString() {
        return "BloodPressureAnalysis(timeUTC=" + timeUTC + ", timeLocalOffset=" + timeLocalOffset + ", source=" + source
                + ", systolic=" + systolic + ", diastolic=" + diastolic + ", pulse=" + pulse + ")";
    }
}
