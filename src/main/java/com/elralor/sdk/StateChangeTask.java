package com.elralor.sdk;

/**
 * Delivers one STP session connection state change (1 disconnected, 2 connecting, 3 connected, 4
 * disconnecting) to its connect callback on the thread that runs it; without a callback it only
 * logs.
 */
public final class StateChangeTask implements Runnable {
    public final ReadCallback callback;
    public final int oldState;
    public final int newState;
    public final OperationResult result;

    public StateChangeTask(ReadCallback callback, int oldState, int newState, OperationResult result) {
        this.callback = callback;
        this.oldState = oldState;
        this.newState = newState;
        this.result = result;
    }

    @Override
    public final void run() {
        if (this.callback != null) {
            Logger2.logStep("[OGSC]", "l", "callback.onConnectStateChange", 1, this.oldState, ",", this.newState, ",", this.result);
            this.callback.onConnectStateChange(this.oldState, this.newState, this.result);
            Logger2.logStep("[OGSC]", "l", "callback.onConnectStateChange", 2);
        } else {
            Logger2.logNotice("[OGSC]", "l", "notifyState", "callback is null.");
        }
    }
}
