package com.elralor.sdk;

import androidx.media3.common.util.Consumer;

/**
 * Delivers a payload to an event dispatcher's listener on the dispatcher's thread, chosen by kind.
 * Kind 2 hands the payload to a listener that consumes payloads; any other listener is left alone.
 */
public final class DispatchRunnable implements Runnable {
    public final EventDispatcher2 dispatcher;
    public final Object payload;
    public final int kind;

    public DispatchRunnable(EventDispatcher2 dispatcher, Object payload, int kind) {
        this.dispatcher = dispatcher;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && dispatcher.listener instanceof Consumer) {
            ((Consumer) dispatcher.listener).accept(payload);
        }
    }
}
