package com.elralor.sdk;

/**
 * Array builder: its size, a copy cut to size, and room for a given capacity.
 */
public abstract class GrowableArray {
    public abstract int getSize();

    public abstract Object copyData();

    public abstract void ensureCapacity(int i);
}
