package com.elralor.sdk;

import android.hardware.camera2.CameraDevice;

import com.elralor.sdk.api.alerts.ErrorData;

/**
 * Camera2 device callback of a CameraFrameSource. open() takes cameraLock before openCamera; the
 * first outcome here gives it back. An opened device is stored and its capture session started; a lost
 * or failed device is closed and dropped, and a failure is reported to the source's listener as
 * CAMERA 1002.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraFrameSource source;

    public CameraStateCallback(CameraFrameSource source) {
        this.source = source;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        source.cameraLock.release();
        synchronized (source.stateLock) {
            source.cameraDevice = cameraDevice;
        }
        CameraFrameSource.startCaptureSession(source);
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        boolean opened;
        synchronized (source.stateLock) {
            opened = source.cameraDevice == cameraDevice;
            source.cameraDevice = null;
        }
        // Before onOpened the lock taken by open() is still held; after it, it was given back.
        if (!opened) {
            source.cameraLock.release();
        }
        cameraDevice.close();
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int error) {
        onDisconnected(cameraDevice);
        CameraSession session = (CameraSession) source.listener;
        if (session != null) {
            session.reportError(new ErrorData("CAMERA", 1002));
        }
    }
}
