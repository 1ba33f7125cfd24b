/*
 * Immutable pair of an int index and a long timestamp.
 */
package com.elralor.sdk;

public final class IndexedTimestamp {
    public final int index;
    public final long timestamp;

    public IndexedTimestamp(int i, long j) {
        this.index = i;
        this.timestamp = j;
    }
}
