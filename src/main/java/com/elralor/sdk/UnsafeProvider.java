/*
 * Finds the sun.misc.Unsafe instance by reflection: it scans Unsafe's declared fields and returns
 * the first whose static value is an Unsafe. run offers the same lookup as a
 * PrivilegedExceptionAction, and NoSuchFieldError is thrown when no field matches.
 */
package com.elralor.sdk;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }

    public static Unsafe getUnsafe() throws IllegalAccessException {
        Field[] declaredFields = Unsafe.class.getDeclaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            Object value = field.get((Object) null);
            if (Unsafe.class.isInstance(value)) {
                return Unsafe.class.cast(value);
            }
        }
        throw new NoSuchFieldError("the Unsafe");
    }
}
