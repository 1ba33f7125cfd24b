package com.elralor.sdk;

/**
 * Shared empty arrays.
 */
public final class EmptyArrays {
    public static final byte[] EMPTY_BYTES = BuildInfo.EMPTY_BYTES;

    private EmptyArrays() {
    }
}
