/*
 * Growable byte buffer: position counts the bytes written so far, ensureCapacity grows buffer
 * before a write, and build copies out the first position bytes.
 */
package com.elralor.sdk;

import java.util.Arrays;

/**
 * Collects decoded bytes; the buffer at least doubles when it grows.
 */
public final class WrappedByteArrayBuilder extends ArrayBuilderBase {
    public byte[] buffer;
    public int position;

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        if (buffer.length < requiredCapacity) {
            // Growth takes the larger of the need and double the length: length 8 needing 9 gives
            // 16, while needing 40 gives 40.
            buffer = Arrays.copyOf(buffer, Math.max(requiredCapacity, buffer.length * 2));
        }
    }

    @Override
    public final Object build() {
        return new WrappedByteArray(Arrays.copyOf(buffer, position));
    }
}
