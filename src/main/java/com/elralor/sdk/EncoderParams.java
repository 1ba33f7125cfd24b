package com.elralor.sdk;

/**
 * A FrameEncoder's parameters: the window size its sink is given and the frame tables by id (null
 * when there are none).
 */
public final class EncoderParams {
    public final int windowSize;
    public final FrameTable[] tables;

    public EncoderParams(int windowSize, FrameTable[] tables) {
        this.windowSize = windowSize;
        this.tables = tables;
    }
}
