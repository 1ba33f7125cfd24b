package com.elralor.sdk;

/**
 * Bytes in memory, held in a circular list of segments starting at head; size counts them.
 */
public final class Buffer2 {
    public Segment head;
    public long size;

    /**
     * The segment to write to next, with room for at least minimumCapacity bytes (1 to 8192): the
     * tail when it has that room, else a new tail.
     */
    public final Segment writableSegment(int minimumCapacity) {
        if (this.head == null) {
            Segment segment = SegmentPool.take();
            this.head = segment;
            segment.prevSegment = segment;
            segment.nextSegment = segment;
            return segment;
        }
        Segment tail = this.head.prevSegment;
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }
}
