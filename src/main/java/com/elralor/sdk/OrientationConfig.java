package com.elralor.sdk;

import com.elralor.sdk.api.images.DeviceOrientation;

import java.util.List;

/**
 * How OrientedFrameProcessor rotates frames: mode 0 keeps a fixed rotation, any other mode
 * combines the stored rotation with the current device angle. supportedOrientations decides
 * whether a frame's orientation counts as supported.
 */
public final class OrientationConfig {
    public final CameraInfo cameraInfo;
    public final int rotation;
    public final List<DeviceOrientation> supportedOrientations;
    public final int mode;

    public OrientationConfig(CameraInfo cameraInfo, int rotation, List<DeviceOrientation> supportedOrientations, int mode) {
        this.cameraInfo = cameraInfo;
        this.rotation = rotation;
        this.supportedOrientations = supportedOrientations;
        this.mode = mode;
    }
}
