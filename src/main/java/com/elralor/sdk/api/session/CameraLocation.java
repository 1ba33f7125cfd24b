package com.elralor.sdk.api.session;

/**
 * Location of the smartphones camera. It can be either Back or Front.
 *
 */
public enum  CameraLocation {
    /**
     * Front camera.
     */
    FRONT,
    /**
     * Back camera.
     */
    BACK;
}
