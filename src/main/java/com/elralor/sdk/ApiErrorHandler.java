package com.elralor.sdk;

import android.os.Handler;

/**
 * Where an unresolved connection failure goes: its handler gets message 5 with the failing client's
 * id and the result.
 */
public final class ApiErrorHandler {
    public final Handler handler;

    public ApiErrorHandler(Handler handler) {
        this.handler = handler;
    }

    public void handleError(ResultStatus result, int clientId) {
        handler.sendMessage(handler.obtainMessage(5, clientId, 0, result));
    }
}
