package com.elralor.sdk;

import androidx.media3.extractor.SeekPoint;

/**
 * A stream's seek map, of one of two kinds. Kind 0: a stream that can only be played from its
 * start: every seek goes to position 0; the duration may be C.TIME_UNSET when it is not known.
 * Kind 1: a FLAC stream whose frames start at firstFrameOffset; its duration comes from the
 * stream header, and as the header carries no seek points, every seek goes to the first frame.
 */
public final class SeekMap implements androidx.media3.extractor.SeekMap {
    public final long durationUs;
    public final MediaHeader header;
    public final long firstFrameOffset;
    public final int kind;

    public SeekMap(long durationUs) {
        this.durationUs = durationUs;
        this.header = null;
        this.firstFrameOffset = 0;
        this.kind = 0;
    }

    public SeekMap(MediaHeader header, long firstFrameOffset, int kind) {
        this.header = header;
        this.firstFrameOffset = firstFrameOffset;
        this.kind = kind;
        // Unknown (C.TIME_UNSET) when the header does not give the total number of samples.
        this.durationUs = header.totalSamples == 0 ? -9223372036854775807L
                : header.totalSamples * 1_000_000L / header.sampleRate;
    }

    @Override
    public boolean isSeekable() {
        return kind == 1;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return new SeekPoints(kind == 1 ? new SeekPoint(0, firstFrameOffset) : SeekPoint.START);
    }
}
