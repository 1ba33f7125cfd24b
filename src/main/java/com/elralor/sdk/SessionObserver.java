package com.elralor.sdk;

import android.os.Handler;
import com.elralor.sdk.api.alerts.ErrorData;

/** Observes a shared state: told its errors, and sent its updates through its handler (none: skipped). */
public interface SessionObserver {
    void onError(ErrorData error);

    Handler getHandler();
}
