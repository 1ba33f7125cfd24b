package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects pages of series records into an Accumulator: each record is turned into its samples
 * by transform, and only the samples whose time lies in window (start included, end excluded, an
 * open end unbounded) are added.
 */
class AggregatingCollector(
    private val transform: Transform,
    private val window: TimeWindow,
    private val accumulator: Accumulator,
    val kind: Int,
) : FlowCollector<List<HealthRecord>> {
    override suspend fun emit(value: List<HealthRecord>) {
        for (record in value) {
            for (sample in transform(record) as List<*>) {
                sample as TimedSampleValue
                if (inWindow(sample)) accumulator.add(sample)
            }
        }
    }

    private fun inWindow(sample: TimedSampleValue): Boolean =
        (window.start == null || !sample.time.isBefore(window.start)) &&
            (window.end == null || sample.time.isBefore(window.end))
}
