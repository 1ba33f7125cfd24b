/*
 * An immutable record of floors climbed over an interval. The constructor validates the floors
 * value and the time order, and equals, hashCode and toString are built from its fields.
 */
package com.elralor.sdk;

import java.time.Instant;
import java.time.ZoneOffset;
import kotlin.jvm.internal.Intrinsics;

public final class FloorsClimbedRecord implements TimeIntervalRecord {
    /**
     * A type descriptor shared by every instance, naming the record FloorsClimbed with the unit
     * "floors".
     */
    public static final RecordType FLOORS_CLIMBED_KEY = new RecordType(new DoubleIdentity(), "FloorsClimbed", 5, "floors");
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final double floors;
    public final RecordMetadata metadata;

    /**
     * The fields are assigned first, but any failed check throws before the constructor returns.
     * floors goes through requireFinite and requireNotMore with a bound of 1.0E6. Then startTime
     * must be strictly before endTime, so two equal instants, such as both at 10:00, throw
     * IllegalArgumentException.
     */
    public FloorsClimbedRecord(Instant startTime, ZoneOffset startZoneOffset, Instant endTime, ZoneOffset endZoneOffset, double floors, RecordMetadata metadata) {
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
        this.floors = floors;
        this.metadata = metadata;
        ContactFidelityConverter.requireFinite("floors", floors);
        ContactFidelityConverter.requireNotMore(floors, 1.0E6d, "floors");
        if (!startTime.isBefore(endTime)) {
            throw new IllegalArgumentException("startTime must be before endTime.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FloorsClimbedRecord)) {
            return false;
        }
        FloorsClimbedRecord floorsClimbedRecord = (FloorsClimbedRecord) other;
        // floors is compared with !=, and the other five fields with Intrinsics.areEqual, which
        // treats two nulls as equal.
        if (this.floors != floorsClimbedRecord.floors || !Intrinsics.areEqual(this.startTime, floorsClimbedRecord.startTime) || !Intrinsics.areEqual(this.startZoneOffset, floorsClimbedRecord.startZoneOffset) || !Intrinsics.areEqual(this.endTime, floorsClimbedRecord.endTime) || !Intrinsics.areEqual(this.endZoneOffset, floorsClimbedRecord.endZoneOffset) || !Intrinsics.areEqual(this.metadata, floorsClimbedRecord.metadata)) {
            return false;
        }
        return true;
    }

    @Override
    public final Instant getEndTime() {
        return this.endTime;
    }

    @Override
    public final ZoneOffset getEndZoneOffset() {
        return this.endZoneOffset;
    }

    @Override
    public final RecordMetadata getMetadata() {
        return this.metadata;
    }

    @Override
    public final Instant getStartTime() {
        return this.startTime;
    }

    @Override
    public final ZoneOffset getStartZoneOffset() {
        return this.startZoneOffset;
    }

    /**
     * Mixes floors, startZoneOffset, endTime, endZoneOffset and metadata with a multiplier of 31,
     * and a null offset counts as 0. startTime is not included.
     */
    @Override
    public final int hashCode() {
        int result = Double.hashCode(this.floors) * 31;
        ZoneOffset zoneOffset = this.startZoneOffset;
        int result2 = (result + (zoneOffset != null ? zoneOffset.hashCode() : 0)) * 31;
        int result3 = HashHelper.addHash(this.endTime, result2, 31);
        ZoneOffset zoneOffset2 = this.endZoneOffset;
        int result4 = (result3 + (zoneOffset2 != null ? zoneOffset2.hashCode() : 0)) * 31;
        return this.metadata.hashCode() + result4;
    }

    @Override
    public final String toString() {
        // Lists the six fields in declaration order; StringUtils.appendAndFinish receives metadata
        // and the closing ')'.
        StringBuilder stringBuilder = new StringBuilder("FloorsClimbedRecord(startTime=").append(this.startTime).append(", startZoneOffset=").append(this.startZoneOffset).append(", endTime=").append(this.endTime).append(", endZoneOffset=").append(this.endZoneOffset).append(", floors=").append(this.floors).append(", metadata=");
        return StringUtils.appendAndFinish(stringBuilder, this.metadata, ')');
    }
}
