/*
 * Settings for the device's built-in camera, which use the front location unless told otherwise.
 */
package com.elralor.sdk.api.session.camera_settings

import com.elralor.sdk.api.session.CameraLocation

data class InternalCameraSettings(
    val cameraLocation: CameraLocation = CameraLocation.FRONT
) : CameraSettings()
