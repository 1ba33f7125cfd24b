package com.elralor.sdk;

/**
 * Told the outcome of events; what it belongs to depends on kind. Kind 7 is a SessionHolder's
 * listener for the events it posts and for its measurement-read timeout: it keeps the outcome of
 * the last one in state. Kind 13 is a signed-out API client's notice, naming the client's
 * connection (wrapper) that MultiTaskRunnable disconnects.
 */
public final class StateTimeoutListener implements EventListener2 {
    public final int kind;
    public final Object owner;
    public Object wrapper;
    /** The outcome of the last event told (kind 7); null before the first. */
    public Object state;

    public StateTimeoutListener(int kind, SessionHolder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public StateTimeoutListener(ClientWrapper wrapper) {
        this.kind = 13;
        this.owner = null;
        this.wrapper = wrapper;
    }

    @Override
    public void onEvent(Object event, BleResult result) {
        this.state = result;
    }
}
