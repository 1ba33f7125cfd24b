package com.elralor.sdk;

/**
 * The OGSC device whose GET_DEVICE_DETAILS read an OhqDevice carries out; the details and their
 * result are handed back to it (TaskRunnable3, kind 15).
 */
public final class ConnectionHandler {
    public final OgscDevice device;

    public ConnectionHandler(OgscDevice device) {
        this.device = device;
    }
}
