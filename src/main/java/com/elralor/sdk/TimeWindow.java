/*
 * Immutable value that holds a start Instant, an end Instant and a LocalDateTime, any of which may
 * be null. Equality and hashing both use all three fields.
 */
package com.elralor.sdk;

import java.time.Instant;
import java.time.LocalDateTime;
import kotlin.jvm.internal.Intrinsics;

public final class TimeWindow {

    public final Instant start;
    public final Instant end;
    public final LocalDateTime timestamp;

    public TimeWindow(Instant start, Instant end, LocalDateTime timestamp) {
        this.start = start;
        this.end = end;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimeWindow)) {
            return false;
        } else {
            TimeWindow other = (TimeWindow)o;
            // Fields are compared in order with a null-tolerant check, so two null fields count as
            // equal.
            if (!Intrinsics.areEqual(this.start, other.start)) {
                return false;
            } else if (!Intrinsics.areEqual(this.end, other.end)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.timestamp, other.timestamp) && Intrinsics.areEqual((Object) null, (Object) null);
            }
        }
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and the last multiply by 31 scales the whole sum, so three null
        // fields hash to 0.
        int result = this.start != null ? this.start.hashCode() : 0;
        result = result * 31 + (this.end != null ? this.end.hashCode() : 0);
        result = result * 31 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
        return result * 31;
    }
}
