/*
 * Process-wide defaults: one ComponentRegistry and an LruCache2 built with 6, both created once
 * when the class loads.
 */
package com.elralor.sdk;

public abstract class Defaults {
    public static final ComponentRegistry defaultRegistry;
    public static final LruCache2 defaultPool;

    static {
        ComponentRegistry registry = new ComponentRegistry();
        defaultRegistry = registry;
        defaultPool = new LruCache2(6);
    }
}
