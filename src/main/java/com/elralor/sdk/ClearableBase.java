package com.elralor.sdk;

/**
 * Something whose contents can be cleared.
 */
public abstract class ClearableBase {
    public abstract void clear();
}
