package com.elralor.sdk;

/**
 * Holds back updates and applies them when flushed.
 */
public interface DeferredUpdater {
    void flush();
}
