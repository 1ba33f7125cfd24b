package com.elralor.sdk;

import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.processing.CoreMessage;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.session.EnabledVitalSigns;

/**
 * The vital-signs engine of one processing session (SDKDriverImpl holds the native one): started
 * with its start arguments, fed frames and PPG batches, stopped for its results, polled for its
 * messages, and terminated.
 */
public interface NativeDriver {
    void startSession(CameraDevice2 startArgs, long timeFromStart);

    CoreProcessResult processFrame(ScoredEntry procArgs);

    void processPpgData(PpgDataBatch ppgData);

    VitalSignsResults stopSession(EnabledVitalSigns enabledVitalSigns, String appVersion, long timeFromStart);

    CoreMessage pollMessage();

    void terminateCore();

    void terminate();
}
