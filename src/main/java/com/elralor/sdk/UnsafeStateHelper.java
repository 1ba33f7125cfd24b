package com.elralor.sdk;

import sun.misc.Unsafe;

/** Compare-and-set of a TargetObject's state (b) through Unsafe (UnsafeFieldAccessor). */
public abstract class UnsafeStateHelper {
    // Retries the swap as long as the field still holds the expected value.
    public static boolean compareAndSetField(Unsafe unsafe, TargetObject object, long offset, StateEnum expect, StateEnum update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        }
        while (unsafe.getObject(object, offset) == expect);
        return false;
    }
}
