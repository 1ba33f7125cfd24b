package com.elralor.sdk.session;

/**
 * How a session measures: the face camera, a finger on the back camera, or a PPG device.
 */
public enum MeasurementMode {
    FACE,
    FINGER,
    PPG_DEVICE
}
