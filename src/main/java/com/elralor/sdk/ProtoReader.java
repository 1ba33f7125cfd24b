package com.elralor.sdk;

import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream view of a ProtoInput's source, for the proto parser; -1 once the source is exhausted.
 */
public final class ProtoReader extends InputStream {
    public final ProtoInput input;

    public ProtoReader(ProtoInput input) {
        this.input = input;
    }

    @Override
    public int read() throws IOException {
        if (input.source.exhausted()) {
            return -1;
        }
        return input.source.readByte() & 0xFF;
    }

    @Override
    public int read(byte[] data, int offset, int count) throws IOException {
        return input.source.read(data, offset, count);
    }

    @Override
    public int available() throws IOException {
        return (int) Math.min(input.source.getBuffer().size(), Integer.MAX_VALUE);
    }

    @Override
    public void close() throws IOException {
        input.source.close();
    }
}
