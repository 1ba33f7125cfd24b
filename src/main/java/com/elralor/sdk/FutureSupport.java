package com.elralor.sdk;

/**
 * What futures share: the atomic helper (the Unsafe one) that their waiter nodes (LockNode) and
 * states (TargetObject) are updated through.
 */
public final class FutureSupport {
    public static final SqlStatement ATOMIC_HELPER = new UnsafeFieldAccessor(0);

    private FutureSupport() {
    }
}
