package com.elralor.sdk;

import com.elralor.sdk.frames.camera.CameraConfig;

/**
 * A frame source (camera2 or USB). The session's camera device is set as its listener before
 * open(); the source reports its state changes, errors and frames to it.
 */
public abstract class AbstractCamera {
    public final CameraConfig config;
    public Object listener;

    public AbstractCamera(CameraConfig config) {
        this.config = config;
    }

    public abstract void open();

    public abstract void close();

    /**
     * true restarts the frame clock at the next frame; false stops timing.
     */
    public abstract void resetTimestamps(boolean reset);

    public abstract void startTorch();

    public abstract void stopTorch();

    /**
     * Clockwise rotation of the sensor image; a source without orientation handling gives 0.
     */
    public int getSensorOrientation() {
        return 0;
    }
}
