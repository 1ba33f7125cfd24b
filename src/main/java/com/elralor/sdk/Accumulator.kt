package com.elralor.sdk

import kotlin.reflect.KClass

/**
 * Aggregates the samples of one series record type into the requested metrics: the type's
 * average, minimum and maximum metric (DetectorRegistry.registry). A metric not requested, or
 * with no sample, has no value.
 */
class Accumulator(recordType: KClass<*>, private val metrics: Set<*>) {
    private val info: AggregateMetricsInfo = DetectorRegistry.registry[recordType]
        ?: throw IllegalArgumentException("Not a series record type: $recordType")
    private var count = 0
    private var sum = 0.0
    private var min = Double.MAX_VALUE
    private var max = -Double.MAX_VALUE

    fun add(sample: TimedSampleValue) {
        count++
        sum += sample.value
        min = minOf(min, sample.value)
        max = maxOf(max, sample.value)
    }

    /** Each requested metric's value, keyed by the metric. */
    fun result(): Map<Any, Double> {
        val out = LinkedHashMap<Any, Double>()
        if (count == 0) return out
        for (metric in metrics) {
            when (metric) {
                null -> {}
                info.averageMetric -> out[metric] = sum / count
                info.minMetric -> out[metric] = min
                info.maxMetric -> out[metric] = max
            }
        }
        return out
    }
}
