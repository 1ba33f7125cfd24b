/*
 * Immutable pair of start and end times. UNSET uses -9223372036854775807, which is Long.MIN_VALUE
 * + 1, for both ends.
 */
package com.elralor.sdk;

public final class TimestampPair {
    public static final TimestampPair UNSET;
    public final long start;
    public final long end;

    public TimestampPair(long start, long end) {
        this.start = start;
        this.end = end;
    }

    static {
        UNSET = new TimestampPair(-9223372036854775807L, -9223372036854775807L);
    }
}
