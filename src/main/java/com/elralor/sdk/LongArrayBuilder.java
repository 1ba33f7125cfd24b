/*
 * Holds longs in buffer, where position counts the leading slots in use, and build returns a copy
 * of only those slots.
 */
package com.elralor.sdk;

import java.util.Arrays;

/**
 * Collects decoded longs; the buffer at least doubles when it grows.
 */
public final class LongArrayBuilder extends ArrayBuilderBase {
    public long[] buffer;
    public int position;

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        if (buffer.length < requiredCapacity) {
            // A buffer of length 4 that needs 5 grows to 8, and one that needs 20 grows to 20.
            buffer = Arrays.copyOf(buffer, Math.max(requiredCapacity, buffer.length * 2));
        }
    }

    @Override
    public final Object build() {
        return Arrays.copyOf(buffer, position);
    }
}
