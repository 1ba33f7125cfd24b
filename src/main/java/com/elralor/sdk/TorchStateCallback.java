package com.elralor.sdk;

import android.hardware.camera2.CameraManager;

import com.elralor.sdk.api.alerts.ErrorData;

/**
 * Reports CAMERA error 48002 when a torch turns off while the owner expects it on. The listener
 * must be a CameraSession.
 */
public final class TorchStateCallback extends CameraManager.TorchCallback {

    public final CameraFrameSource owner;

    public TorchStateCallback(CameraFrameSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onTorchModeChanged(String cameraId, boolean enable) {
        CameraFrameSource ourStorage = this.owner;

        // The torch was turned off while it should be on
        if (ourStorage.torchOn && !enable) {
            CameraSession camera = (CameraSession) ourStorage.listener;

            if (camera != null) {
                camera.reportError(new ErrorData("CAMERA", 48002));
            }
        }
    }

}
