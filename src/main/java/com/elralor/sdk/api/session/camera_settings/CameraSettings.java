package com.elralor.sdk.api.session.camera_settings;

/**
 * Base of the camera settings a session is built with (internal, IP or USB camera).
 */
public abstract class CameraSettings {
}
