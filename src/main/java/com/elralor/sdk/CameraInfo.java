package com.elralor.sdk;

/**
 * Device angle shared by the accelerometer listener (writer) and the frame decoder (reader).
 */
public final class CameraInfo {
    /**
     * Device rotation in degrees, a multiple of 90; starts at 0.
     */
    public volatile int deviceAngle;
}
