/*
 * Turns a YUV camera frame into a rotated bitmap and tags it with the rotation still left to
 * apply. process derives two angles and a supported-orientation flag from the OrientationConfig,
 * then hands the second angle to the YUV converter. It stores the difference between the two
 * angles, with the bitmap and the flag, in a DecodedFrame.
 */
package com.elralor.sdk.preprocessing;

import android.graphics.Bitmap;

import com.elralor.sdk.CameraInfo;
import com.elralor.sdk.DecodedFrame;
import com.elralor.sdk.EmptyMarker2;
import com.elralor.sdk.FrameDecoder;
import com.elralor.sdk.IntBoolPair;
import com.elralor.sdk.OrientationConfig;
import com.elralor.sdk.TaggedHolder;
import com.elralor.sdk.api.images.DeviceOrientation;

import java.nio.ByteBuffer;

public final class OrientedFrameProcessor implements FrameDecoder {
    public final EmptyMarker2 processor;
    public final OrientationConfig rotationConfig;

    public OrientedFrameProcessor(EmptyMarker2 processor, OrientationConfig rotationConfig) {
        this.processor = processor;
        this.rotationConfig = rotationConfig;
    }

    @Override
    public final DecodedFrame process(ByteBuffer yuvBytes, int width, int height, int yRowStride, int uvRowStride) {
        IntBoolPair pair;
        switch (rotationConfig.mode) {
            // Mode 0 is set by ProcessorFactory when there is no target orientation; both angles
            // equal the configured rotation, so the remaining rotation computed below is 0.
            case 0: {
                DeviceOrientation orientation = DeviceOrientation.fromAngle(rotationConfig.cameraInfo.deviceAngle);
                boolean supported = rotationConfig.supportedOrientations.contains(orientation);
                int rotation = rotationConfig.rotation;
                pair = new IntBoolPair(rotation, rotation, supported);
                break;
            }
            default: {
                CameraInfo cameraInfo = rotationConfig.cameraInfo;
                DeviceOrientation orientation = DeviceOrientation.fromAngle(cameraInfo.deviceAngle);
                int deviceAngle = cameraInfo.deviceAngle;
                int rotation = rotationConfig.rotation;
                // The device angle is folded in here: deviceAngle 90 with rotation 0 gives
                // combined 360 - 90 = 270 and base 360 - 0 = 360, so the remaining rotation is
                // (360 - (270 - 360)) % 360 = 90.
                int combinedRotation = 360 - (deviceAngle + rotation) % 360;
                int baseRotation = 360 - rotation % 360;
                boolean supported = rotationConfig.supportedOrientations.contains(orientation);
                pair = new IntBoolPair(combinedRotation, baseRotation, supported);
                break;
            }
        }

        // The cast expects the YUVToBitmapIntrinsicsProcessor that ProcessorFactory supplies;
        // pair.second is the rotation the converter applies while building the bitmap.
        Bitmap bmp = ((YUVToBitmapIntrinsicsProcessor) processor).convertToBitmap(yuvBytes, width, height, yRowStride, uvRowStride, pair.second);
        if (bmp == null) {
            return null;
        }
        // This is the rotation the converter has not applied, and it is kept with the bitmap.
        int totalRotationDegree = ((360 - (pair.first - pair.second)) % 360);
        TaggedHolder data = new TaggedHolder(bmp, totalRotationDegree, 13);
        // pair.flag tells whether the current device orientation is in the configured supported
        // list.
        return new DecodedFrame(data, bmp, pair.flag);
    }
}
