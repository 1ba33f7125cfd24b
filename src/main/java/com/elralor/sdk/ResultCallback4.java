/*
 * Callback that receives one CameraFrame result through onResult.
 */
package com.elralor.sdk;

public interface ResultCallback4 {
    void onResult(CameraFrame cameraFrame);
}
