package com.elralor.sdk.api.vital_signs;

/**
 * Receives the vital signs of a session as they come, and its final results.
 */
public interface VitalSignsListener {
    void onVitalSign(VitalSign vitalSign);

    void onFinalResults(VitalSignsResults vitalSignsResults);
}
