package com.elralor.sdk;

/**
 * The registry of a host's connections; owner is the host.
 */
public final class ConnectionRegistry {
    public final ConnectionHost owner;

    public ConnectionRegistry(ConnectionHost owner) {
        this.owner = owner;
    }
}
