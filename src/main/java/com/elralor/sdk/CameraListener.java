package com.elralor.sdk;

import com.elralor.sdk.api.alerts.ErrorData;

/**
 * A listener of a CameraSession: receives the errors its frame source reports.
 */
public interface CameraListener {
    void handleError(ErrorData error);
}
