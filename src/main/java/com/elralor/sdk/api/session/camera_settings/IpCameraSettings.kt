/*
 * Settings for an IP camera, with defaults of 30 fps and a 640x480 image size.
 */
package com.elralor.sdk.api.session.camera_settings

import android.util.Size

data class IpCameraSettings(val fps:Int=30, val imageSize: Size=Size(640, 480)) : CameraSettings()
