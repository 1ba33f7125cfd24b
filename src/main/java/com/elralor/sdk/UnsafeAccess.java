/*
 * Gets the Unsafe singleton reflectively once, when the class initializes, and writes object
 * fields by offset through it.
 */
package com.elralor.sdk;

import java.lang.reflect.Field;
import sun.misc.Unsafe;

/**
 * Reads and writes object fields by offset.
 */
public final class UnsafeAccess {
    /**
     * If the lookup fails, class initialization fails, so every later use of this class fails too.
     */
    public static final Unsafe MEMORY = loadUnsafe();

    private UnsafeAccess() {
    }

    private static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The arguments are reordered to Unsafe's (target, offset, value), and no type or offset check
     * is made.
     */
    public static void putObject(long offset, Object target, Object value) {
        MEMORY.putObject(target, offset, value);
    }
}
