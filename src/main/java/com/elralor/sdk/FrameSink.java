package com.elralor.sdk;

/**
 * Where a FrameEncoder writes: it is told the window size first, then gets each frame's bytes.
 */
public interface FrameSink {
    void setWindowSize(int windowSize);

    /** Takes length bytes of data from its position on; part tells which part of the frame they are. */
    void write(PacketBuffer data, int length, int part);
}
