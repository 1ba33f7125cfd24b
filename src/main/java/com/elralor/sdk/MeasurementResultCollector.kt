package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * The glucose transfer's meal contexts, AnalysisResultCollector's twin: each context is kept in
 * [expected] and given to the reading at the same position when that reading has arrived already.
 */
class MeasurementResultCollector(
    private val expected: ArrayList<Trend>,
    private val results: ArrayList<GlucoseReading?>,
    completion: Continuation<Any?>?,
) {
    suspend operator fun invoke(it: Trend) {
        expected.add(it)
        val size = expected.size
        // pairs the newest meal context with the reading at the same position
        if (results.size >= size) {
            results[size - 1]?.trend = it
        }
    }
}
