package com.elralor.sdk;

/**
 * The shared default that a context-bound MediaSourceRegistry starts with.
 */
public final class DefaultProvider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
