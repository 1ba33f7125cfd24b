package com.elralor.sdk;

import android.graphics.Bitmap;

/**
 * One camera frame handed from a frame source (camera2 or USB) to the session: the camera id, the
 * decoder's tagged image data, its bitmap, its time in seconds since the session's frame clock was
 * reset, optional per-frame metadata, and whether its orientation lets it be processed.
 */
public final class CameraFrame {
    public final String frameId;
    public final Object frameData;
    public final Bitmap bitmap;
    public final double timestamp;
    public final FrameMetadata metadata;
    public final boolean processEnabled;

    public CameraFrame(String frameId, Object frameData, Bitmap bitmap, double timestamp, FrameMetadata metadata, boolean processEnabled) {
        this.frameId = frameId;
        this.frameData = frameData;
        this.bitmap = bitmap;
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.processEnabled = processEnabled;
    }
}
