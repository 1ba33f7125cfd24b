/*
 * Builds a flow of record lists paged from the client for the given window and types, collects it
 * into a sink over the accumulator, and returns the accumulator's result.
 */
package com.elralor.sdk

import kotlinx.coroutines.flow.flow

object DataCollector {
    /**
     * Six record types: average, maximum and minimum for primary and secondary.
     */
    val supportedTypes = setOf(
        SensorRecord.PRIMARY_AVG,
        SensorRecord.PRIMARY_MAX,
        SensorRecord.PRIMARY_MIN,
        SensorRecord.SECONDARY_AVG,
        SensorRecord.SECONDARY_MAX,
        SensorRecord.SECONDARY_MIN
    )

    suspend fun collectSensorData(
        client: HealthClient,
        timeRange: TimeWindow,
        dataTypes: Set<*>,
        emitter: ResultAccumulator,
    ): Any? {
        val records = flow<List<HealthRecord>> {
            PagedDataCollector(
                this,
                client,
                SensorRecord::class,
                timeRange,
                dataTypes.toSet(),
            )
        }
        records.collect(RecordSink(0, emitter))
        return emitter.result()
    }
}
