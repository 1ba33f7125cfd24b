/*
 * Holds one blood pressure reading and turns it into a platform Record. toHealthRecord converts
 * the metadata and both pressures to their platform forms, then passes them with the time,
 * measurement location and body position to HealthRecordBuilders. startInstant gives the reading
 * time to HealthRecord. The companion names six aggregate record types: the average, maximum and
 * minimum of the systolic field and of the diastolic field.
 */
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
    override fun startInstant(): Instant = time

    override fun toHealthRecord(): Record {
        val builder = HealthRecordBuilders.newBloodPressureRecordBuilder(
            metadata.toPlatformMetadata(),
            time,
            measurementLocation,
            systolic.toPlatform(),
            diastolic.toPlatform(),
            bodyPosition,
        )
        // When zoneOffset is null, setZoneOffset is not called and the builder keeps whatever
        // offset it already holds.
        if (zoneOffset != null) builder.setZoneOffset(zoneOffset)
        return builder.build()
    }

    companion object {
        const val AVERAGE = 2
        const val MINIMUM = 3
        const val MAXIMUM = 4

        /**
         * PRIMARY_* read the systolic field and SECONDARY_* the diastolic one, each paired with
         * the AVERAGE, MAXIMUM or MINIMUM code above.
         */
        @JvmField val PRIMARY_AVG = RecordType(DoubleIdentity(), "BloodPressure", AVERAGE, "systolic")
        @JvmField val PRIMARY_MAX = RecordType(DoubleIdentity(), "BloodPressure", MAXIMUM, "systolic")
        @JvmField val PRIMARY_MIN = RecordType(DoubleIdentity(), "BloodPressure", MINIMUM, "systolic")
        @JvmField val SECONDARY_AVG = RecordType(DoubleIdentity(), "BloodPressure", AVERAGE, "diastolic")
        @JvmField val SECONDARY_MAX = RecordType(DoubleIdentity(), "BloodPressure", MAXIMUM, "diastolic")
        @JvmField val SECONDARY_MIN = RecordType(DoubleIdentity(), "BloodPressure", MINIMUM, "diastolic")
    }
}
