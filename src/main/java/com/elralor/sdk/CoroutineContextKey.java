package com.elralor.sdk;

import android.os.Handler;

/**
 * Dispatcher context bound to an Android Handler; tasks posted through it can be removed again
 * (HandlerDisposable).
 */
public final class CoroutineContextKey {
    public final Handler handler;

    public CoroutineContextKey(Handler handler) {
        this.handler = handler;
    }
}
