package com.elralor.sdk;

/**
 * Makes a new, empty cache (a set or a map).
 */
public interface CacheFactory {
    Object createCache();
}
