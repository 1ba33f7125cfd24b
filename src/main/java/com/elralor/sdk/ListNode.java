package com.elralor.sdk;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of a lock-free linked list: its next link, changed only through NEXT. */
public abstract class ListNode {
    public volatile Object next;

    public static final AtomicReferenceFieldUpdater<ListNode, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "next");
}
