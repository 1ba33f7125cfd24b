package com.elralor.sdk;

/**
 * The state that UnsafeFieldAccessor updates atomically, by the offsets of these three fields: the
 * value (a), the state (b; CLOSED once closed) and the head of the waiter list (c; LockNode.SENTINEL
 * once released).
 */
public class TargetObject {
    public volatile Object a;
    public volatile StateEnum b;
    public volatile LockNode c;
}
