package com.elralor.sdk;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.TrackOutput;

/**
 * Runs a {@link MediaExtractor} over loaded chunks: the extractor's tracks are asked of the
 * current track output provider, and its seek map is kept. The extractor is set up on the first
 * init; a later init seeks it to the new start time (0 when unset).
 */
public final class Ef implements Connection2 {
    /** Where a read asks to go next; the chunk loads ignore it. */
    public static final SessionTimer POSITION_HOLDER = new SessionTimer();

    public final MediaExtractor delegate;
    public ChunkExtractor.TrackOutputProvider trackOutputProvider;
    public androidx.media3.extractor.SeekMap seekMap;
    public long endTimeUs;
    public boolean initialized;
    public boolean tracksEnded;

    public Ef(MediaExtractor delegate) {
        this.delegate = delegate;
    }

    public void init(ChunkExtractor.TrackOutputProvider trackOutputProvider, long startTimeUs,
            long endTimeUs) {
        this.trackOutputProvider = trackOutputProvider;
        this.endTimeUs = endTimeUs;
        if (!initialized) {
            delegate.init(this);
            if (startTimeUs != C.TIME_UNSET) {
                delegate.seek(0, startTimeUs);
            }
            initialized = true;
        } else {
            delegate.seek(0, startTimeUs == C.TIME_UNSET ? 0 : startTimeUs);
        }
    }

    @Override
    public TrackOutput request(int id, int type) {
        return trackOutputProvider.track(id, type);
    }

    @Override
    public void setListener(androidx.media3.extractor.SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    @Override
    public void open() {
        tracksEnded = true;
    }
}
