package com.elralor.sdk;

import android.os.Handler;

import com.elralor.sdk.api.alerts.ErrorData;

/**
 * A listener of a CameraSession: receives the errors its frame source reports, and its frames
 * through its handler (null while it takes none).
 */
public interface CameraListener {
    void handleError(ErrorData error);

    Handler getHandler();
}
