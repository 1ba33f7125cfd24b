package com.elralor.sdk;

/**
 * Type of a session event that the controllers and PpgSession dispatch (first of the event pair);
 * DispatchTask2 routes each type to its listener and to the analytics reporter.
 */
public enum EventType {
    SESSION_STARTED,
    SESSION_STATE,
    IMAGE,
    VITAL_SIGN,
    FINAL_RESULTS,
    WARNING,
    ERROR,
    LICENSE_INFO,
    ENABLED_VITAL_SIGNS,
    PPG_DEVICE_FOUND,
    FALL_DETECTION,
    ACTIVITY_LEVEL,
    AMBIENCE_DATA,
    SNR_DATA,
    PAI_DATA
}
