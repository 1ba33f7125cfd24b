package com.elralor.sdk.api.session;

/**
 * A measurement session: started for a duration, stopped, and finally terminated.
 */
public interface Session {
    SessionState getState();

    void start(long duration);

    void stop();

    void terminate();
}
