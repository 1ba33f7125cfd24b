package com.elralor.sdk;

/**
 * An analysis stored on a GemoDin analyzer (ByteUtil.parseAnalysis): its index on the analyzer, the
 * test it is (the analyzer's test code) and its value, taken at timeUTC (milliseconds) with the local
 * offset then, from source.
 */
public final class AnalysisRecord {
    public final long timeUTC;
    public final long timeLocalOffset;
    public final DataSource source;
    public final int index;
    public final int test;
    public final double value;

    public AnalysisRecord(long timeUTC, long timeLocalOffset, DataSource source, int index, int test, double value) {
        this.timeUTC = timeUTC;
        this.timeLocalOffset = timeLocalOffset;
        this.source = source;
        this.index = index;
        this.test = test;
        this.value = value;
    }

    @Override
    public String toString() {
        return "AnalysisRecord(timeUTC=" + timeUTC + ", timeLocalOffset=" + timeLocalOffset + ", source=" + source
                + ", index=" + index + ", test=" + test + ", value=" + value + ")";
    }
}
