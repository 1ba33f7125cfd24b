package com.elralor.sdk;

import sun.misc.Unsafe;

/** Compare-and-set of a TargetObject's waiter list's head (c) through Unsafe (UnsafeFieldAccessor). */
public abstract class UnsafeWaitersHelper {
    // Retries the swap as long as the field still holds the expected value.
    public static boolean compareAndSetField(Unsafe unsafe, TargetObject object, long offset, LockNode expect, LockNode update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        }
        while (unsafe.getObject(object, offset) == expect);
        return false;
    }
}
