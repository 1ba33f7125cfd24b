package com.elralor.sdk;

/**
 * Bytes held in a list of segments starting at head; size is the count of readable bytes.
 */
public final class Buffer2 {
    public Segment head;
    public long size;
}
