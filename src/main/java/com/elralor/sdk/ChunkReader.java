/*
 * Holds a chunk source and sink, a 64-byte scratch buffer, a stream position, and flags for the
 * closed, end-of-stream and started states.
 */
package com.elralor.sdk;

public final class ChunkReader {
    public final ScratchBuffer buffer;
    public boolean closed;
    public boolean endOfStream;
    public boolean started;
    public long position;
    public final ChunkSource source;
    public final ChunkSink sink;

    public ChunkReader(ChunkSource source, ChunkSink sink) {
        this.source = source;
        this.sink = sink;
        this.buffer = new ScratchBuffer(new byte[64], 64);
    }
}
