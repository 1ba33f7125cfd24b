package com.elralor.sdk;

/**
 * An API client's connection: the client it drives, and whether the connection was given up.
 */
public final class ClientWrapper {
    public final ConnectedClient client;
    public boolean released;

    public ClientWrapper(ConnectedClient client) {
        this.client = client;
    }

    /** Marks the connection given up. */
    public void release() {
        this.released = true;
    }
}
