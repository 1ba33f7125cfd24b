package com.elralor.sdk;

/**
 * The shared default that a context-bound MediaSourceRegistry starts with.
 */
public final class DefaultFactory {
    public static final DefaultFactory DEFAULT = new DefaultFactory();
}
