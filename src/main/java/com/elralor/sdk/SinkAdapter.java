package com.elralor.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The output a CodedOutput writes its buffer to: each write goes on to the wrapped stream.
 */
public final class SinkAdapter extends OutputStream {
    public final OutputStream output;

    public SinkAdapter(OutputStream output) {
        this.output = output;
    }

    @Override
    public void write(int b) throws IOException {
        output.write(b);
    }

    @Override
    public void write(byte[] data, int offset, int count) throws IOException {
        output.write(data, offset, count);
    }

    @Override
    public void flush() throws IOException {
        output.flush();
    }
}
