/*
 * Callback interface for a session's development data; each method receives one kind of report
 * (SNR, PAI, ambience, measurement start info or activity level), so an implementer handles each
 * kind in its own method.
 */
package com.elralor.sdk.session;

import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

/**
 * The "developmentListener" session option: receives the session's development data.
 */
public interface DevelopmentListener {
    void onSNRData(SNRData snrData);

    void onPAIData(PAIData paiData);

    void onAmbienceData(AmbienceData ambienceData);

    void onMeasurementInfo(MeasurementInfo measurementInfo);

    void onActivityLevelData(ActivityLevelData activityLevelData);
}
