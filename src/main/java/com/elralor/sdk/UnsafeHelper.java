package com.elralor.sdk;

import androidx.work.impl.utils.futures.AbstractFuture;

import sun.misc.Unsafe;

public abstract class UnsafeHelper {
    // Retries the swap as long as the field still holds the expected value.
    public static boolean compareAndSetField(Unsafe unsafe, AbstractFuture object, long offset, Object expect, Object update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        }
        while (unsafe.getObject(object, offset) == expect);
        return false;
    }

    /** The same swap on a TargetObject's value (a) (UnsafeFieldAccessor). */
    public static boolean compareAndSetField(Unsafe unsafe, TargetObject object, long offset, Object expect, Object update) {
        do {
            if (unsafe.compareAndSwapObject(object, offset, expect, update)) {
                return true;
            }
        }
        while (unsafe.getObject(object, offset) == expect);
        return false;
    }
}
