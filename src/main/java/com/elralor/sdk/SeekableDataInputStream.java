/*
 * Marks the stream's start with an unlimited read limit, so reset always returns to offset zero
 * and any earlier position can be reached again.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that seeks to positions using mark/reset.
 */
public final class SeekableDataInputStream extends ByteOrderedInputStream {
    public SeekableDataInputStream(byte[] buffer) {
        super(buffer);
        int n = Integer.MAX_VALUE;
        dataStream.mark(n);
    }

    public SeekableDataInputStream(InputStream is) {
        super(is);
        if (is.markSupported()) {
            dataStream.mark(Integer.MAX_VALUE);
            return;
        }
        throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
    }

    /**
     * A backward target resets to the start and skips the full offset, while a forward target
     * skips only the difference. From position 100, seekTo(40) resets and skips 40, and
     * seekTo(150) skips 50.
     */
    public final void seekTo(long n) throws IOException {
        long offset = n;
        if (this.position > offset) {
            this.position = 0;
            dataStream.reset();
        } else {
            offset -= this.position;
        }
        int skip = (int) offset;
        skipFully(skip);
    }
}
