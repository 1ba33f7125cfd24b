package com.elralor.sdk;

/**
 * Context element that reports its own ContextKey.
 */
public interface KeyHolder extends ElementContext {
    ContextKey getKey();
}
