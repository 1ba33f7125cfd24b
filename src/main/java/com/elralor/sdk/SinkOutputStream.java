/*
 * Adapts an okio buffered sink to java.io.OutputStream. Writes go into the sink's buffer, complete
 * segments are pushed downstream at once, and flush and close are forwarded to the sink.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;
import okio.RealBufferedSink;

public final class SinkOutputStream extends OutputStream {
    public final RealBufferedSink sink;

    public SinkOutputStream(RealBufferedSink byteSink) {
        this.sink = byteSink;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.sink.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        RealBufferedSink byteSink = this.sink;
        // Flushing after close returns quietly, whereas both write methods throw.
        if (byteSink.closed) {
            return;
        }
        byteSink.flush();
    }

    @Override
    public final String toString() {
        return this.sink + ".outputStream()";
    }

    @Override // java.io.OutputStream
    public final void write(byte[] data, int offset, int count) throws IOException {
        Intrinsics.checkNotNullParameter(data, "data");
        RealBufferedSink byteSink = this.sink;
        if (byteSink.closed) {
            throw new IOException("closed");
        }
        byteSink.bufferField.write(data, offset, count);
        // Only full segments are pushed downstream, so a partial tail stays buffered until a flush
        // or close.
        byteSink.emitCompleteSegments();
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        RealBufferedSink byteSink = this.sink;
        if (byteSink.closed) {
            throw new IOException("closed");
        }
        // Keeps only the low eight bits, as OutputStream.write(int) requires; 0x1FF writes 0xFF.
        byteSink.bufferField.writeByte((byte) b);
        byteSink.emitCompleteSegments();
    }
}
