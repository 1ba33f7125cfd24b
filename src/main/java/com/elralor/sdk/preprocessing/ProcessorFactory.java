/*
 * Chooses the frame decoder for a camera session. USB camera settings get a DefaultFrameProcessor.
 * Any other settings get an OrientedFrameProcessor over a YUV-to-bitmap converter, mirrored for
 * the front camera, with an OrientationConfig built from the target orientation and rotation.
 */
package com.elralor.sdk.preprocessing;

import com.elralor.sdk.CameraInfo;
import com.elralor.sdk.DefaultFrameProcessor;
import com.elralor.sdk.EmptyMarker2;
import com.elralor.sdk.FrameDecoder;
import com.elralor.sdk.OrientationConfig;
import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.session.CameraLocation;
import com.elralor.sdk.api.session.camera_settings.CameraSettings;
import com.elralor.sdk.api.session.camera_settings.UsbCameraSettings;

import java.util.ArrayList;

public abstract class ProcessorFactory {
    public static FrameDecoder create(CameraInfo cameraInfo, DeviceOrientation targetOrientation, CameraLocation cameraLocation, CameraSettings cameraSettings, int rotation) {
        if (cameraSettings instanceof UsbCameraSettings) {
            return new DefaultFrameProcessor(16);
        }
        else {
            // frontFacing is true only for CameraLocation.FRONT and is passed to the native
            // conversion.
            EmptyMarker2 frameProcessor = new YUVToBitmapIntrinsicsProcessor(cameraLocation == CameraLocation.FRONT);
            OrientationConfig rotationConfig;
            ArrayList<DeviceOrientation> supportedOrientations = new ArrayList<>();
            // With no target orientation all four orientations count as supported and mode 0 is
            // used, so OrientedFrameProcessor leaves no extra rotation.
            if (targetOrientation == null) {
                supportedOrientations.add(DeviceOrientation.PORTRAIT);
                supportedOrientations.add(DeviceOrientation.PORTRAIT_UPSIDE_DOWN);
                supportedOrientations.add(DeviceOrientation.LANDSCAPE_LEFT);
                supportedOrientations.add(DeviceOrientation.LANDSCAPE_RIGHT);
                // rotation % 360 turns, for example, 450 into 90; a negative rotation stays
                // negative.
                rotationConfig = new OrientationConfig(cameraInfo, rotation % 360, supportedOrientations, 0);
            }
            else {
                // a fixed target orientation is the only supported one
                supportedOrientations.add(targetOrientation);
                // Mode 1 stores 360 - rotation, so rotation 90 becomes 270; OrientedFrameProcessor
                // later computes 360 - 270 % 360 = 90 as the converter's rotation.
                rotationConfig = new OrientationConfig(cameraInfo, 360 - rotation, supportedOrientations, 1);
            }
            return new OrientedFrameProcessor(frameProcessor, rotationConfig);
        }
    }
}
