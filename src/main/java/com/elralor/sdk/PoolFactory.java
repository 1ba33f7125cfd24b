package com.elralor.sdk;

/**
 * The component graph's executor node (ResourceExtractor.createComponent); one for the process.
 */
public final class PoolFactory {
    public static final PoolFactory INSTANCE = new PoolFactory();

    private PoolFactory() {
    }
}
