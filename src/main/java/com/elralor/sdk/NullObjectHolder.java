/*
 * Stateless ObjectMarker implementation with a shared INSTANCE for callers to reuse.
 */
package com.elralor.sdk;

public final class NullObjectHolder implements ObjectMarker {
    public static final NullObjectHolder INSTANCE = new NullObjectHolder();
}
