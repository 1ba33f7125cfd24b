package com.elralor.sdk;

/**
 * The scratch buffer a ChunkReader reads through: its bytes and how many of them it holds.
 */
public final class ScratchBuffer {
    public final byte[] data;
    public int limit;

    public ScratchBuffer(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }
}
