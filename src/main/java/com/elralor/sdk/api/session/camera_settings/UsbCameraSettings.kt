/*
 * Settings for a USB camera, with a default image resolution of 640x360.
 */
package com.elralor.sdk.api.session.camera_settings

import android.util.Size

data class UsbCameraSettings(val imageResolution: Size =Size(640, 360)):CameraSettings()
