package com.elralor.sdk;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Capture callback of a CameraFrameSource's repeating request; frames themselves arrive through
 * its ImageAvailableListener.
 */
public final class FrameCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraFrameSource source;

    public FrameCaptureCallback(CameraFrameSource source) {
        this.source = source;
    }
}
