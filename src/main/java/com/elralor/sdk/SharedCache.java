package com.elralor.sdk;

import java.util.HashMap;

/**
 * Holds a shared static map.
 */
public abstract class SharedCache {
    /**
     * HashMap has no locking of its own, so concurrent writers must synchronize outside it.
     */
    public static final HashMap handlerThreads = new HashMap<>();
}
