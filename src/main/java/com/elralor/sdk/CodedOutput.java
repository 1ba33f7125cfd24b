package com.elralor.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered writer of a message's bytes: they collect in a buffer of the given size (at least one
 * byte), which goes to the output whenever it is full and on flushBuffer; position is the number of
 * bytes waiting in it.
 */
public final class CodedOutput {
    public final OutputStream output;
    public final byte[] buffer;
    public int position;

    public CodedOutput(OutputStream output, int bufferSize) {
        this.output = output;
        this.buffer = new byte[Math.max(bufferSize, 1)];
    }

    public void writeRawBytes(byte[] data, int offset, int length) throws IOException {
        while (length > 0) {
            if (position == buffer.length) {
                flushBuffer();
            }
            int count = Math.min(length, buffer.length - position);
            System.arraycopy(data, offset, buffer, position, count);
            position += count;
            offset += count;
            length -= count;
        }
    }

    public void flushBuffer() throws IOException {
        output.write(buffer, 0, position);
        position = 0;
    }
}
