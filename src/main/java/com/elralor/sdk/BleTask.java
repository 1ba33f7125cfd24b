package com.elralor.sdk;

/**
 * An action a state-machine transition runs: it gets the event's source and arguments
 * (Transition2 calls it with the machine's current event and event data).
 */
public interface BleTask {
    void execute(Object source, Object... args);
}
