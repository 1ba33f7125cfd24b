package com.elralor.sdk;

/**
 * Gyroscope metadata: the velocity range the sensor was set to.
 */
public class GyroscopeMetadata {
    public final int velocityRange;

    public GyroscopeMetadata(int velocityRange) {
        this.velocityRange = velocityRange;
    }
}
