package com.elralor.sdk;

/**
 * The shared default that a context-bound MediaSourceRegistry starts with.
 */
public final class DefaultLoader {
    public static final DefaultLoader DEFAULT = new DefaultLoader();
}
