package com.elralor.sdk;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import com.elralor.sdk.frames.camera.CameraConfig;

import java.nio.ByteBuffer;

/**
 * Takes each YUV image of a CameraFrameSource's reader, decodes it with the session's decoder and
 * hands the frame to the session (its listener). Frame time, as in UsbCamera: frameTimestamp is
 * the wall time of the last resetTimestamps(true) (-1 once timing stops, 0 before any reset);
 * resetTime is the first image time after that reset, in ms, and frames are stamped in seconds
 * from it. Without a running clock frames carry 0.0. Images that fail to decode are dropped.
 */
public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final CameraFrameSource source;

    public ImageAvailableListener(CameraFrameSource source) {
        this.source = source;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            CameraSession session = (CameraSession) source.listener;
            if (session == null) {
                return;
            }
            long timestampMs = image.getTimestamp() / 1000000L;
            double timeSec = 0.0;
            if (source.frameTimestamp > 0) {
                if (source.resetTime < 0) {
                    source.resetTime = timestampMs;
                }
                timeSec = (timestampMs - source.resetTime) / 1000.0;
            }
            Image.Plane[] planes = image.getPlanes();
            int yRowStride = planes[0].getRowStride();
            int uvRowStride = planes[1].getRowStride();
            ByteBuffer buffer = CameraFrameSource.packYuvPlanes(source, image);
            DecodedFrame decoded = session.decoder.process(buffer, image.getWidth(), image.getHeight(), yRowStride, uvRowStride);
            if (decoded != null) {
                session.dispatchFrame(new CameraFrame(((CameraConfig) source.config).getCameraId(), decoded.tag,
                        (Bitmap) decoded.bitmap, timeSec, null, decoded.flag));
            }
        } finally {
            image.close();
        }
    }
}
