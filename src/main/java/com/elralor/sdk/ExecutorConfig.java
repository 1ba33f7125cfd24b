/*
 * Exposes one shared instance holding a four-entry LruCache2, plus thread pool sizes derived from
 * the processor count at class load.
 */
package com.elralor.sdk;

public final class ExecutorConfig {
    public static final ExecutorConfig INSTANCE = new ExecutorConfig();

    public final LruCache2 cache = new LruCache2(4);
    public static final int MAX_POOL_SIZE;
    public static final int CORE_POOL_SIZE;

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, the core size is 5 and the max is 9.
        CORE_POOL_SIZE = processors + 1;
        MAX_POOL_SIZE = processors * 2 + 1;
    }
}
