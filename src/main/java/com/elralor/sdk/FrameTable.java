package com.elralor.sdk;

/**
 * A frame table: whether it is valid, and either the length of the bytes buffered in the frame
 * state (nonzero) or its own data.
 */
public final class FrameTable {
    public final boolean valid;
    public final int dataLength;
    public final byte[] data;

    public FrameTable(boolean valid, int dataLength, byte[] data) {
        this.valid = valid;
        this.dataLength = dataLength;
        this.data = data;
    }
}
