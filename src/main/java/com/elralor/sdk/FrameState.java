package com.elralor.sdk;

/**
 * The state of the frames a FrameEncoder is encoding: their header and table (a table set here
 * goes before the one found by id), the frame count of each group, the buffered bytes, which frames
 * carry markers, and the read position, byte total and flags.
 */
public final class FrameState {
    public FrameHeader header;
    public FrameTable table;
    public int[] limits;
    public final PacketBuffer bufferedBytes = new PacketBuffer();
    public boolean hasMarkers;
    public boolean[] markers;
    public int position;
    public long totalBytes;
    public boolean finished;
    public boolean enabled;
}
