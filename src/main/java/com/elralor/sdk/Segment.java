package com.elralor.sdk;

/**
 * A piece of a Buffer2: bytes from pos to limit of data are readable. Segments form a circular,
 * doubly linked list.
 */
public final class Segment {
    public final byte[] data;
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    public Segment(byte[] data) {
        this.data = data;
    }

    /**
     * Unlinks this segment and returns the one after it, or null if it was the only one.
     */
    public final Segment pop() {
        Segment result = this.next != this ? this.next : null;
        if (this.prev != null) {
            this.prev.next = this.next;
        }
        if (this.next != null) {
            this.next.prev = this.prev;
        }
        this.next = null;
        this.prev = null;
        return result;
    }
}
