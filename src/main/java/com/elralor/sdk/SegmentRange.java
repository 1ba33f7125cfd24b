package com.elralor.sdk;

import java.util.List;

/** Items active over one span: from startTime for duration. */
public final class SegmentRange {
    public final List items;
    public final long startTime;
    public final long duration;

    public SegmentRange(List items, long startTime, long duration) {
        this.items = items;
        this.startTime = startTime;
        this.duration = duration;
    }
}
