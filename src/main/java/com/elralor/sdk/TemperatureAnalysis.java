package com.elralor.sdk;

/**
 * A thermometer's temperature reading, taken at timeUTC (milliseconds) with the local offset then,
 * from source. extra is the fifth value its one maker passes (always null there; no file shows
 * what it holds).
 */
public final class TemperatureAnalysis {
    public final long timeUTC;
    public final long timeLocalOffset;
    public final DataSource source;
    public final double temperature;
    public final Object extra;

    public TemperatureAnalysis(long timeUTC, long timeLocalOffset, DataSource source, double temperature, Object extra) {
        this.timeUTC = timeUTC;
        this.timeLocalOffset = timeLocalOffset;
        this.source = source;
        this.temperature = temperature;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TemperatureAnalysis(timeUTC=" + timeUTC + ", timeLocalOffset=" + timeLocalOffset + ", source=" + source
                + ", temperature=" + temperature + ")";
    }
}
