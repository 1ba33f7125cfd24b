package com.elralor.sdk;

/**
 * A segment of a lock-free segment list: its id (one more than its predecessor's), whether it has
 * been removed, and its removal from the list.
 */
public abstract class ListSegment extends ListNode {
    public final long id;

    protected ListSegment(long id) {
        this.id = id;
    }

    public abstract boolean isRemoved();

    public abstract void remove();
}
