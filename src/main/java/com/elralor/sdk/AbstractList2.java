package com.elralor.sdk;

import java.util.AbstractList;

/**
 * Base of the message list fields: a list is mutable until frozen, and every write checks that first.
 */
public abstract class AbstractList2 extends AbstractList implements GrowableList {
    public boolean mutable = true;

    /**
     * Throws UnsupportedOperationException once the list has been frozen.
     */
    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
