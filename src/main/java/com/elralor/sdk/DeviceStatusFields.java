package com.elralor.sdk;

/**
 * The pulse oximeter's features: which optional fields of a measurement it supports (1 for yes)
 * and which measurement and sensor status bits it supports.
 */
public final class DeviceStatusFields {
    public final Supported supported = new Supported();
    public int measurementStatusMask;
    public int sensorStatusMask;

    public static final class Supported {
        public int measurementStatusSupported;
        public int timestampSupported;
        public int pulseAmplitudeSupported;
        public int sensorStatusSupported;
    }
}
