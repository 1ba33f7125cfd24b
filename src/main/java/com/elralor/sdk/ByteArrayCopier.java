package com.elralor.sdk;

/**
 * Copies a range of a byte array into a new array (the byte string's array copier).
 */
public interface ByteArrayCopier {
    byte[] copyBytes(byte[] input, int fromIndex, int length);
}
