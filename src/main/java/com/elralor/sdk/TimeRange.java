/*
 * Holds a mutable start and end time: the no-argument constructor sets both to one above
 * Long.MIN_VALUE, the three-argument one copies the given values and ignores i, and the int-only
 * one leaves both at zero.
 */
package com.elralor.sdk;

public final class TimeRange {
    public long startTime;
    public long endTime;

    public TimeRange() {
        this.startTime = -9223372036854775807L;
        this.endTime = -9223372036854775807L;
    }

    public TimeRange(int i, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeRange(int i) {
    }
}
