/*
 * Holds a distance covered over a time interval and converts it to the platform's DistanceRecord.
 */
package com.elralor.sdk

import android.health.connect.datatypes.DistanceRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.units.Length
import java.time.Instant
import java.time.ZoneOffset

/**
 * A distance covered over a time interval.
 */
data class LengthRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val distance: Measurement2,
    val metadata: RecordMetadata,
) : HealthRecord {
    override fun startInstant(): Instant = startTime

    override fun toHealthRecord(): Record {
        val builder = DistanceRecord.Builder(
            metadata.toPlatformMetadata(), startTime, endTime, Length.fromMeters(distance.baseValue())
        )
        // A null zone offset is not set, so the builder keeps its own default for that end.
        if (startZoneOffset != null) builder.setStartZoneOffset(startZoneOffset)
        if (endZoneOffset != null) builder.setEndZoneOffset(endZoneOffset)
        return builder.build()
    }
}
