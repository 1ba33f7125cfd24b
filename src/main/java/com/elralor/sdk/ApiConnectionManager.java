package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the API clients' connections by key; connection results are handled on its handler's
 * thread (MediaSourceRegistry posts them there).
 */
public final class ApiConnectionManager {
    public final Handler handler;
    public final Map<ClientKey, ClientConnection> connections = new ConcurrentHashMap<>();

    public ApiConnectionManager(Looper looper) {
        this.handler = new Handler(looper);
    }
}
