package com.elralor.sdk;

/** An array held as one value. */
public final class ArrayWrapper {
    public final Object[] array;

    public ArrayWrapper(Object[] array) {
        this.array = array;
    }
}
