package com.elralor.sdk;

/**
 * Hears a session: its start, each message with its time, its stop and its reset.
 */
public interface SessionListener {
    void start();

    void onMessage(long time, String message);

    void stop();

    void reset();
}
