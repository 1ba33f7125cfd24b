package com.elralor.sdk

import android.health.connect.datatypes.Record
import java.time.Instant
import java.time.ZoneOffset

/**
 * One blood pressure reading as the health plug-in writes it.
 */
data class BloodPressureEntry(
    val time: Instant,
    val zoneOffset: ZoneOffset?,
    val systolic: PressureValue,
    val diastolic: PressureValue,
    val bodyPosition: Int,
    val measurementLocation: Int,
    val metadata: RecordMetadata,
) : HealthRecord {
    override fun toHealthRecord(): Record {
        val builder = HealthRecordBuilders.newBloodPressureRecordBuilder(
            metadata.toPlatformMetadata(),
            time,
            measurementLocation,
            systolic.toPlatform(),
            diastolic.toPlatform(),
            bodyPosition,
        )
        if (zoneOffset != null) builder.setZoneOffset(zoneOffset)
        return builder.build()
    }
}
