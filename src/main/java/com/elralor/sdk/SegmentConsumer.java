package com.elralor.sdk;

/** Receives the ranges a SegmentList is split into. */
public interface SegmentConsumer {
    void accept(SegmentRange range);
}
