package com.elralor.sdk;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream over a data source: open() opens the source on the request (also done by the
 * first read), reads come from the source, and close() closes it.
 */
public final class UpstreamInputStream extends InputStream {
    private final DataSource2 source;
    private final HttpRequest request;
    private final byte[] single = new byte[1];
    private boolean opened;
    private boolean closed;

    public UpstreamInputStream(DataSource2 source, HttpRequest request) {
        this.source = source;
        this.request = request;
    }

    public void open() throws IOException {
        if (!opened) {
            source.open(request);
            opened = true;
        }
    }

    @Override
    public int read() throws IOException {
        int n = read(single, 0, 1);
        return n == -1 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (closed) {
            throw new IOException("stream closed");
        }
        open();
        return source.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            source.close();
            closed = true;
        }
    }
}
