package com.elralor.sdk.api.fall_detection;

/**
 * Receives fall-detection data while a subject monitor runs.
 */
public interface FallDetectionListener {
    void onFallDetectionData(FallDetectionData data);
}
