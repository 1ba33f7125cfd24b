package com.elralor.sdk;

/**
 * Sends one event of a session (its data and its name, such as "session_vital_sign") on to the
 * host, e.g. to Dart over a channel.
 */
public interface EventReporter {
    void report(Object data, String eventName);
}
