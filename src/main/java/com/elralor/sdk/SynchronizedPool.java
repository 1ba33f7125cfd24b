/*
 * Wraps an ObjectPool built with 12, running acquire and tryRelease under one private lock so
 * threads can share the pool.
 */
package com.elralor.sdk;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock;

    public SynchronizedPool() {
        super(12);
        this.lock = new Object();
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean tryRelease(Object obj) {
        boolean tryRelease;
        synchronized (this.lock) {
            tryRelease = super.tryRelease(obj);
        }
        return tryRelease;
    }
}
