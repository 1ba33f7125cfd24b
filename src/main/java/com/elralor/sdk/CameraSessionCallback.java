/*
 * Finishes camera capture setup. Once a capture session is configured, it starts the controller's
 * request builder as a repeating request on the controller's background handler. It then stores
 * the session and moves the controller to state 2, all under the controller's state lock. A failed
 * configuration is only logged.
 */
package com.elralor.sdk;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
	public final CameraFrameSource controller;
	public CameraSessionCallback(CameraFrameSource _controller) {
		controller = _controller;
	}
	@Override
	public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
		Log.e("com.elralor.sdk.v0","Failed to configure camera.");
	}
	@Override
	public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
		synchronized (this.controller.stateLock) {
			// A null cameraDevice leaves the new session neither started nor stored.
			if (this.controller.cameraDevice == null) {
				return;
			}
			try {
				CaptureRequest captureRequest = controller.requestBuilder.build();
				cameraCaptureSession.setRepeatingRequest(captureRequest, controller.captureCallback, controller.backgroundHandler);
			} catch (CameraAccessException | IllegalStateException e) {
				e.printStackTrace();
				return;
			}
			// The session and state change are published only after the repeating request was
			// accepted; if either exception is thrown, both stay unchanged.
			controller.captureSession = cameraCaptureSession;
			controller.setState(2);
		}
	}
}
