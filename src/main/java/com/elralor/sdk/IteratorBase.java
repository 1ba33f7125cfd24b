package com.elralor.sdk;

import java.util.Iterator;

/**
 * Read-only iterator base keeping the kind its subclass passes.
 */
public abstract class IteratorBase implements Iterator {
    public final int kind;

    public IteratorBase(int kind) {
        this.kind = kind;
    }
}
