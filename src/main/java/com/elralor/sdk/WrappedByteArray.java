package com.elralor.sdk;

/**
 * An array of unsigned bytes held in a plain byte array.
 */
public final class WrappedByteArray {
    public final byte[] bytes;

    public WrappedByteArray(byte[] bytes) {
        this.bytes = bytes;
    }
}
