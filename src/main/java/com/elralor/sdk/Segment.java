package com.elralor.sdk;

/**
 * A piece of a buffer: data holds the bytes, readable from pos up to limit. A buffer's segments form
 * a circular list.
 */
public final class Segment {
    public static final int SIZE = 8192;

    public final byte[] data;
    public int pos;
    public int limit;
    public Segment nextSegment;
    public Segment prevSegment;

    public Segment() {
        this.data = new byte[SIZE];
    }

    /**
     * Unlinks this segment from its list and returns the one after it, or null when it was the only
     * one.
     */
    public final Segment pop() {
        Segment result = this.nextSegment != this ? this.nextSegment : null;
        this.prevSegment.nextSegment = this.nextSegment;
        this.nextSegment.prevSegment = this.prevSegment;
        this.nextSegment = null;
        this.prevSegment = null;
        return result;
    }

    /**
     * Links segment in right after this one and returns it.
     */
    public final Segment push(Segment segment) {
        segment.prevSegment = this;
        segment.nextSegment = this.nextSegment;
        this.nextSegment.prevSegment = segment;
        this.nextSegment = segment;
        return segment;
    }
}
