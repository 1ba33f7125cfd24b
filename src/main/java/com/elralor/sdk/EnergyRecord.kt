/*
 * Holds energy burned between two instants, with optional zone offsets and metadata.
 * toHealthRecord turns it into the platform's TotalCaloriesBurnedRecord.
 */
package com.elralor.sdk

import android.health.connect.datatypes.Record
import android.health.connect.datatypes.TotalCaloriesBurnedRecord
import java.time.Instant
import java.time.ZoneOffset

/**
 * Energy burned over a time interval.
 */
data class EnergyRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val energy: Energy2,
    val metadata: RecordMetadata,
) : HealthRecord {
    override fun startInstant(): Instant = startTime

    override fun toHealthRecord(): Record {
        // Passes metadata and energy through their own platform conversions, so energy reaches the
        // builder in calories.
        val builder = TotalCaloriesBurnedRecord.Builder(
            metadata.toPlatformMetadata(), startTime, endTime, energy.toPlatform()
        )
        // Each offset is set only when present. A null offset leaves the builder's own value in
        // place.
        if (startZoneOffset != null) builder.setStartZoneOffset(startZoneOffset)
        if (endZoneOffset != null) builder.setEndZoneOffset(endZoneOffset)
        return builder.build()
    }
}
