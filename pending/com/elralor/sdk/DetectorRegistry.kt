/*
 * Reads one record type from a health client over a normalized time window, folds every record
 * into the caller's accumulator through a collector, and returns the accumulator's result.
 */
package com.elralor.sdk

import kotlin.reflect.KClass

object DetectorRegistry {

    @JvmField
    val registry = mapOf(
        Ap::class to S3(Ap.g, Ap.h, Ap.i),
        fk0::class to S3(fk0.h, fk0.i, fk0.j),
        Dl0::class to S3(Dl0.g, Dl0.h, Dl0.i)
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
        // collect has returned by this point, so the result covers every record the stream
        // produced.
        return accumulator.result()
    }

}
