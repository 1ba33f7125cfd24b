package com.elralor.sdk;

import java.util.List;

/** Segments of cues kept by start time, asked which cues hold at a time and where they change. */
public interface CueSegmentResolver {
    boolean b(SegmentRange segmentRange, long j);

    List a(long j);

    void f(long j);

    long e(long j);

    long c(long j);

    void clear();
}
