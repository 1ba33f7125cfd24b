/*
 * Iterates over a ByteString2 one byte at a time, returning byteAt from index 0 up to the size
 * taken at construction; removal is unsupported.
 */
package com.elralor.sdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a byte string from its first byte to its last.
 */
public final class ByteIterator implements Iterator {
    public final ByteString2 bytes;
    public final int limit;
    public int position;

    public ByteIterator(ByteString2 bytes) {
        this.bytes = bytes;
        this.limit = bytes.size();
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final Object next() {
        int index = this.position;
        // Past the end, next throws NoSuchElementException instead of reading beyond limit.
        if (index >= this.limit) {
            throw new NoSuchElementException();
        }
        this.position = index + 1;
        return this.bytes.byteAt(index);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
