package com.elralor.sdk.frames.camera;

/**
 * Kind of image a camera delivers.
 */
public enum CameraType {
    RGB
}
