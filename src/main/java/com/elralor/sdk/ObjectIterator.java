/*
 * Walks a CompactMap by slot index, yielding keys, entries or values according to kind. It fails
 * fast when the map's modCount no longer matches the snapshot. next reads slot nextIndex and
 * advances it, with -1 meaning exhausted. remove deletes the last returned key through the map,
 * adjusts the expected count, and steps nextIndex back by one.
 */
package com.elralor.sdk;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ObjectIterator implements Iterator {
    public final int kind;

    public int lastReturned;
    public final CompactMap map;
    public final CompactMap owner;
    public int expectedModCount;
    public int nextIndex;

    public ObjectIterator(CompactMap map, int type) {
        this.kind = type;
        this.map = map;
        this.owner = map;
        this.expectedModCount = map.modCount;
        // An empty map starts at -1, so hasNext is false at once.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactMap obj = owner;
        if (obj.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (!hasNext()) {
            throw new NoSuchElementException();
        } else {
            Object result;

            int currentIndex = nextIndex;
            lastReturned = currentIndex;
            // 0 iterates keys, 1 entries, anything else values
            switch (kind) {
                case 0:
                    Object[] keys = map.keyArray();
                    result = keys[currentIndex];
                    break;
                case 1:
                    result = new CompactMapEntry(map, currentIndex);
                    break;
                default:
                    Object[] values = map.valueArray();
                    result = values[currentIndex];
                    break;
            }

            int i = nextIndex + 1;
            // With entryCount 3, returning slot 2 sets nextIndex to -1 and ends the walk.
            nextIndex = i >= obj.entryCount ? -1 : i;
            return result;
        }
    }

    @Override
    public final void remove() {
        CompactMap obj = owner;

        int modCount = obj.modCount;
        int expectedModCount = this.expectedModCount;

        if (modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (lastReturned < 0) {
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        } else {
            // the removal below advances the owner's modification count by 32
            this.expectedModCount = expectedModCount + 32;
            obj.remove(obj.keyArray()[lastReturned]);
            // Stepping back after the last element turns -1 into -2, which still reports no next
            // element.
            nextIndex -= 1;
            // Clearing this means a second remove without a next() in between throws
            // IllegalStateException.
            lastReturned = -1;
        }
    }
}
