/*
 * Reads through a DataInputStream over a byte array or another stream, keeping position as the
 * count of bytes consumed so far. Single-byte reads, bulk reads and skipFully each advance it.
 */
package com.elralor.sdk;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over a DataInputStream that counts the bytes read or skipped in position.
 */
public class ByteOrderedInputStream extends InputStream {
    public final DataInputStream dataStream;
    public int position;

    public ByteOrderedInputStream(byte[] buffer) {
        this(new ByteArrayInputStream(buffer));
    }

    public ByteOrderedInputStream(InputStream in) {
        this.dataStream = new DataInputStream(in);
        this.position = 0;
    }

    @Override
    public int read() throws IOException {
        // position is advanced before the read, including a read that returns -1 at end of input.
        this.position++;
        return this.dataStream.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = this.dataStream.read(b, off, len);
        // A bulk read that returns -1 or 0 leaves position unchanged.
        if (read > 0) {
            this.position += read;
        }
        return read;
    }

    /**
     * Skips exactly n bytes; running out of input first throws EOFException.
     */
    public void skipFully(int n) throws IOException {
        int total = 0;
        while (total < n) {
            int skipped = this.dataStream.skipBytes(n - total);
            // skipBytes returns 0 at end of input, so a non-positive count throws EOFException.
            // position is updated only after all n bytes are skipped.
            if (skipped <= 0) {
                throw new EOFException("Reached EOF while skipping " + n + " bytes.");
            }
            total += skipped;
        }
        this.position += total;
    }
}
