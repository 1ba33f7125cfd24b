package com.elralor.sdk;

import java.util.List;

/** Items active over one span: from startTime for duration. */
public final class SegmentRange {
    public final List items;
    public final long startTime;
    public final long duration;
    /** startTime + duration, or -9223372036854775807L (no end) when either is unset. */
    public final long endTime;

    public SegmentRange(List items, long startTime, long duration) {
        this.items = items;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = startTime == -9223372036854775807L || duration == -9223372036854775807L
                ? -9223372036854775807L : startTime + duration;
    }
}
