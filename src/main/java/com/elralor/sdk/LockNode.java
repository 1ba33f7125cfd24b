package com.elralor.sdk;

/**
 * The no-argument constructor records the current thread as the waiter.
 */
public final class LockNode {
    public static final LockNode SENTINEL = new LockNode(0);
    public volatile Thread waiter;
    public volatile LockNode next;

    public LockNode() {
        FutureSupport.ATOMIC_HELPER.onThreadChanged(this, Thread.currentThread());
    }

    // Creates a node without a waiting thread.
    public LockNode(int i) {
    }
}
