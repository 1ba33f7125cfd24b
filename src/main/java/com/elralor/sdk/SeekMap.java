package com.elralor.sdk;

import androidx.media3.extractor.SeekPoint;

/**
 * The seek map of a stream that can only be played from its start: every seek goes to position 0.
 * The duration may be C.TIME_UNSET when it is not known.
 */
public final class SeekMap implements androidx.media3.extractor.SeekMap {
    public final long durationUs;

    public SeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return new SeekPoints(SeekPoint.START);
    }
}
