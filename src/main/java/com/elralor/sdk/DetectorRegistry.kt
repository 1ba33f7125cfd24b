/*
 * Maps three Health Connect record types (pedaling cadence, speed, steps cadence) to their
 * average, minimum and maximum aggregate metrics, and streams records read from a HealthClient
 * through an aggregating collector into a caller-supplied accumulator.
 */
package com.elralor.sdk

import android.health.connect.datatypes.CyclingPedalingCadenceRecord
import android.health.connect.datatypes.SpeedRecord
import android.health.connect.datatypes.StepsCadenceRecord
import kotlin.reflect.KClass

object DetectorRegistry {

    /**
     * Each entry pairs a record class with its AVG, MIN and MAX metric constants, in that order.
     */
    @JvmField
    val registry = mapOf(
        CyclingPedalingCadenceRecord::class to AggregateMetricsInfo(CyclingPedalingCadenceRecord.RPM_AVG, CyclingPedalingCadenceRecord.RPM_MIN, CyclingPedalingCadenceRecord.RPM_MAX),
        SpeedRecord::class to AggregateMetricsInfo(SpeedRecord.SPEED_AVG, SpeedRecord.SPEED_MIN, SpeedRecord.SPEED_MAX),
        StepsCadenceRecord::class to AggregateMetricsInfo(StepsCadenceRecord.STEPS_CADENCE_RATE_AVG, StepsCadenceRecord.STEPS_CADENCE_RATE_MIN, StepsCadenceRecord.STEPS_CADENCE_RATE_MAX)
    )

    suspend fun collectInto(
        client: HealthClient,
        recordType: KClass<*>,
        timeWindow: TimeWindow,
        selection: Set<*>,
        accumulator: Accumulator,
        transform: Transform
    ): Any? {
        val normalized = TimeWindows.normalize(timeWindow)
        val source: RecordStream = RecordFlow(ReadRecordsBlock(client, recordType, normalized, selection, null))
        // The collector receives the window as given, not the normalized one.
        source.collect(AggregatingCollector(transform, timeWindow, accumulator, 2))
        // Read only after collect completes, so it reflects every record in the stream.
        return accumulator.result()
    }

}
