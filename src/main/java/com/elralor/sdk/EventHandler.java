package com.elralor.sdk;

/**
 * Told of an event on a source, with the event's flag.
 */
public interface EventHandler {
    void handleEvent(ActionSource source, boolean event);
}
