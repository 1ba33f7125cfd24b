package com.elralor.sdk;

/**
 * An operation whose client is told when its task succeeded.
 */
public final class OperationHandle {
    public final Client client;

    public OperationHandle(Client client) {
        this.client = client;
    }

    /** Told that the operation's task succeeded. */
    public interface Client {
        void onSucceeded();
    }
}
