package com.elralor.sdk;

/**
 * Keeps unused segments, up to MAX_SIZE bytes of them, so buffers reuse their arrays.
 */
public final class SegmentPool {
    public static final long MAX_SIZE = 64 * 1024;

    private static Segment next;
    private static long byteCount;

    private SegmentPool() {
    }

    /**
     * A pooled segment when there is one, else a new one.
     */
    public static synchronized Segment take() {
        Segment segment = next;
        if (segment == null) {
            return new Segment();
        }
        next = segment.nextSegment;
        segment.nextSegment = null;
        byteCount -= Segment.SIZE;
        return segment;
    }

    /**
     * Takes back an unlinked segment, emptied; a full pool drops it.
     */
    public static synchronized void recycle(Segment segment) {
        if (byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment.SIZE;
        segment.nextSegment = next;
        segment.pos = 0;
        segment.limit = 0;
        next = segment;
    }
}
