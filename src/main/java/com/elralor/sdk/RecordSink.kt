package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects pages of records into a ResultAccumulator, one record at a time.
 */
class RecordSink(val kind: Int, private val accumulator: ResultAccumulator) : FlowCollector<List<HealthRecord>> {
    fun accept(record: Any?) {
        accumulator.add(record)
    }

    override suspend fun emit(value: List<HealthRecord>) {
        for (record in value) accept(record)
    }
}
