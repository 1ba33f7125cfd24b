package com.elralor.sdk;

import com.google.common.base.Preconditions;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * A list that can't be changed after it is made. A list that is a view of part of a shared
 * array says so through isPartialView and tells its place in that array.
 */
public abstract class ImmutableList extends AbstractList implements RandomAccess {

    public abstract boolean isPartialView();

    /**
     * The whole range gives this list itself; any other range a view over it.
     */
    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        return new ImmutableSubList(this, fromIndex, length);
    }

    /**
     * The shared array behind this list, or null when there is none.
     */
    public Object[] internalArray() {
        return null;
    }

    public int internalOffset() {
        throw new UnsupportedOperationException();
    }

    public int internalEnd() {
        throw new UnsupportedOperationException();
    }
}
