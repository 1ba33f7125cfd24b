/*
 * Finds the sun.misc.Unsafe instance by reflectively reading the static fields of Unsafe. It also
 * exposes that lookup as a PrivilegedExceptionAction for privileged execution.
 */
package com.elralor.sdk;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLocator implements PrivilegedExceptionAction {
    public static Unsafe getUnsafe() throws IllegalAccessException {
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // get(null) reads a static value. The first field holding an Unsafe is returned, and
            // null is returned when none does.
            Object obj = field.get(null);
            if (Unsafe.class.isInstance(obj)) {
                return (Unsafe) Unsafe.class.cast(obj);
            }
        }
        return null;
    }

    @Override // java.security.PrivilegedExceptionAction
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
