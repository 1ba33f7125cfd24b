/*
 * Mutable holder grouping a client, configuration, three reading links, measurement status and a
 * sensor status value.
 */
package com.elralor.sdk;

public final class SessionState2 {
    public DataBlock client;
    public Config config;
    public ConfigLink firstReading;
    public ConfigLink secondReading;
    public ConfigLink pulseAmplitudeIndex;
    public MeasurementStatus measurementStatus;
    public long deviceSensorStatus;
}
