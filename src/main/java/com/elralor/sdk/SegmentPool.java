package com.elralor.sdk;

import java.util.ArrayDeque;

/**
 * Keeps consumed segments for reuse, at most MAX_COUNT of them.
 */
public final class SegmentPool {
    public static final int MAX_COUNT = 8;
    public static final ArrayDeque<Segment> pool = new ArrayDeque<>();

    public static void recycle(Segment segment) {
        segment.pos = 0;
        segment.limit = 0;
        synchronized (pool) {
            if (pool.size() < MAX_COUNT) {
                pool.push(segment);
            }
        }
    }
}
