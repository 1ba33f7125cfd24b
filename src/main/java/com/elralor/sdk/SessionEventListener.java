package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBase;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

/**
 * What a MeasurementSession reports to the session that owns it (a BaseSessionController or a
 * PpgSession); the calls that name their MeasurementSession let an owner of two tell them apart.
 */
public interface SessionEventListener {
    void onVitalSign(VitalSignBase vitalSign);

    void onWarning(WarningData warning, MeasurementSession session);

    void onSessionError(ErrorData error, MeasurementSession session);

    void onFinalResults(VitalSignsResults vitalSignsResults, MeasurementSession session);

    void onFallDetection(FallDetectionData data);

    void onActivityLevel(ActivityLevelData data);

    void onAmbience(AmbienceData data);

    void onSnrData(SNRData snrData);

    void onPaiData(PAIData paiData);
}
