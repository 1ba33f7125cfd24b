package com.elralor.sdk;

/**
 * A collection that copies its elements into an array in bulk.
 */
public interface ArrayBackedCollection {
    /**
     * Copies the elements into dst starting at offset and returns offset plus the number copied.
     */
    int copyInto(int offset, Object[] dst);
}
