package com.elralor.sdk;

/**
 * A registered listener's session, finished when the listener is removed.
 */
public interface ListenerSession {
    void finish();
}
