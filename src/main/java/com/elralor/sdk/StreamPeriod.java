package com.elralor.sdk;

import androidx.media3.extractor.SeekMap;

/** A progressive media period: what it knows of its stream once the extractor gives a seek map. */
public abstract class StreamPeriod {
    public SeekMap seekMap;
    public Object streamHeaders;
    public long durationUs;
    public boolean isLive;
    public boolean lengthKnown;
    public int dataType;
    public boolean prepared;
    public Listener listener;

    public abstract void maybeFinishPrepare();

    /** Told when a prepared period's source info changes. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }
}
