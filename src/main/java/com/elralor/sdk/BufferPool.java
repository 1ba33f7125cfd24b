package com.elralor.sdk;

import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.TrackOutput;

/**
 * A {@link Connection2} that keeps nothing: each track it is asked for discards its samples, and
 * the seek map and the end of the tracks are ignored. {@code kind} is the number it was made
 * with.
 */
public final class BufferPool implements Connection2 {
    public final int kind;

    public BufferPool(int kind) {
        this.kind = kind;
    }

    @Override
    public TrackOutput request(int id, int type) {
        return new DiscardingTrackOutput();
    }

    @Override
    public void setListener(androidx.media3.extractor.SeekMap listener) {
    }

    @Override
    public void open() {
    }
}
