package com.elralor.sdk;

/**
 * Queue of objects kept in an array; size counts the slots in use from the start.
 */
public final class ObjectQueue {
    public Object[] items = new Object[0];
    public int size;
}
