package com.elralor.sdk;

/**
 * A source that reports whether it is active.
 */
public interface StateSource {
    boolean isActive();
}
