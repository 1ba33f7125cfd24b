/*
 * The shared NONE instance is a ContextHolder built with the value -1.
 */
package com.elralor.sdk;

public final class NoneSentinel extends ContextHolder {
    public static final NoneSentinel NONE = new NoneSentinel(-1);

    public NoneSentinel(int value) {
        super(value);
    }
}
