package com.elralor.sdk;

/**
 * One event sent to each listener of a listener set: invoke is called with the listener.
 */
public interface StateSetter {
    void invoke(Object listener);
}
