/*
 * Immutable lap record holding a start and end instant and an optional length. The constructor
 * rejects a start that is not strictly before the end, and a length whose base value lies outside
 * 0 to 1000000, with IllegalArgumentException. Equality, hashing and text form use all three
 * fields, with a null length allowed.
 */
package com.elralor.sdk;

import java.time.Instant;
import kotlin.jvm.internal.Intrinsics;

public final class ExerciseLap {
    public final Instant startTime;
    public final Instant endTime;
    public final Measurement2 length;

    public ExerciseLap(Instant startTime, Instant endTime, Measurement2 length) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.length = length;
        // Equal instants fail as well, so a lap always has a positive duration.
        if (!startTime.isBefore(endTime)) {
            throw new IllegalArgumentException("startTime must be before endTime.");
        } else if (length != null) {
            double value = length.baseValue();
            // Negated comparisons also reject NaN, because any comparison with NaN is false; for
            // example, 1000000.5 fails and 1000000.0 passes.
            if (!(0.0 <= value) || !(value <= 1000000.0)) {
                throw new IllegalArgumentException("length valid range: 0-1000000.");
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseLap)) {
            return false;
        } else {
            ExerciseLap that = (ExerciseLap) other;
            if (!Intrinsics.areEqual(this.startTime, that.startTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.endTime, that.endTime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.length, that.length);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.startTime.hashCode() * 31;
        result = HashHelper.addHash(this.endTime, result, 31);
        // A null length adds 0, so laps differing only in a null length versus no length hash
        // alike.
        return result + (this.length == null ? 0 : this.length.hashCode());
    }

    @Override
    public final String toString() {
        return "ExerciseLap(startTime=" + this.startTime + ", endTime=" + this.endTime + ", length=" + this.length + ")";
    }
}
