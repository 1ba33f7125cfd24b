package com.elralor.sdk;

/**
 * Accelerometer metadata: the force range the sensor was set to.
 */
public class AccelerometerMetadata {
    public final int forceRange;

    public AccelerometerMetadata(int forceRange) {
        this.forceRange = forceRange;
    }
}
