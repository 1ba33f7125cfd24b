package com.elralor.sdk;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A client of a bound service: the requests waiting to be sent (queue) and those waiting for an
 * answer (pendingRequests, by id), the service's client once connected (state 2), and the
 * executor its work runs on.
 */
public final class IpcClient {
    public final SparseArray<IpcRequest> pendingRequests = new SparseArray<>();
    public final ArrayDeque<IpcRequest> queue = new ArrayDeque<>();
    public DeviceCommandClient client;
    public int state;
    public final Config config;

    public IpcClient(ScheduledExecutorService executor) {
        this.config = new Config(executor);
    }

    /** Once connected and nothing is queued or waiting, the client is idle again (state 0). */
    public synchronized void drain() {
        if (state == 2 && queue.isEmpty() && pendingRequests.size() == 0) {
            state = 0;
            client = null;
        }
    }

    /** Fails every queued and waiting request with the message, and leaves the client idle. */
    public synchronized void failPending(String message) {
        RequestException e = new RequestException(message, null);
        for (IpcRequest request : queue) {
            request.fail(e);
        }
        queue.clear();
        for (int i = 0; i < pendingRequests.size(); i++) {
            pendingRequests.valueAt(i).fail(e);
        }
        pendingRequests.clear();
        state = 0;
        client = null;
    }

    /** The executor a client's work runs on. */
    public static final class Config {
        public final Object executor;

        public Config(Object executor) {
            this.executor = executor;
        }
    }
}
