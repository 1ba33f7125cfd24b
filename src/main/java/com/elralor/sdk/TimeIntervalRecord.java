package com.elralor.sdk;

import java.time.Instant;
import java.time.ZoneOffset;

/**
 * A health record that spans a time interval.
 */
public interface TimeIntervalRecord {
    Instant getStartTime();

    ZoneOffset getStartZoneOffset();

    Instant getEndTime();

    ZoneOffset getEndZoneOffset();

    RecordMetadata getMetadata();
}
