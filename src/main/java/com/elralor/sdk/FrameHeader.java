package com.elralor.sdk;

/**
 * The header of the frames being encoded: the id of their table.
 */
public final class FrameHeader {
    public final int id;

    public FrameHeader(int id) {
        this.id = id;
    }
}
