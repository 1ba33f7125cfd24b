package com.elralor.sdk.frames.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.session.MeasurementMode;

/**
 * One camera as the session describes it to the frame source and to the native driver: its id,
 * type, frame rate, side, frame size, channel count, calibration text, measurement mode and
 * orientation, and its camera2 characteristics (null for a USB camera).
 */
public final class CameraConfig {
    public final String cameraId;
    public final CameraType cameraType;
    public final int fps;
    public final CameraLocation cameraLocation;
    public final Size size;
    public final int channels;
    public final String calibration;
    public final MeasurementMode measurementMode;
    public final DeviceOrientation deviceOrientation;
    public final CameraCharacteristics characteristics;

    public CameraConfig(String cameraId, CameraType cameraType, int fps, CameraLocation cameraLocation, Size size,
                        int channels, String calibration, MeasurementMode measurementMode,
                        DeviceOrientation deviceOrientation, CameraCharacteristics characteristics) {
        this.cameraId = cameraId;
        this.cameraType = cameraType;
        this.fps = fps;
        this.cameraLocation = cameraLocation;
        this.size = size;
        this.channels = channels;
        this.calibration = calibration;
        this.measurementMode = measurementMode;
        this.deviceOrientation = deviceOrientation;
        this.characteristics = characteristics;
    }

    public String getCameraId() {
        return cameraId;
    }

    public int getFps() {
        return fps;
    }

    public MeasurementMode getMeasurementMode() {
        return measurementMode;
    }
}
