package com.elralor.sdk

/**
 * Aggregates blood pressure readings into the requested metrics (average, minimum, maximum of
 * the systolic or diastolic series); a metric with no reading has no value.
 */
class ResultAccumulator(private val metrics: Set<*>) {
    private val values = mutableMapOf<String, MutableList<Double>>()

    fun add(record: Any?) {
        if (record !is BloodPressureEntry) return
        values.getOrPut("systolic") { mutableListOf() }.add(record.systolic.millimetersOfMercury)
        values.getOrPut("diastolic") { mutableListOf() }.add(record.diastolic.millimetersOfMercury)
    }

    /** Each requested metric's value, keyed by the metric. */
    fun result(): Map<RecordType, Double> {
        val out = LinkedHashMap<RecordType, Double>()
        for (metric in metrics) {
            if (metric !is RecordType) continue
            val series = values[metric.fieldName] ?: continue
            if (series.isEmpty()) continue
            out[metric] = when (metric.aggregationType) {
                BloodPressureEntry.MINIMUM -> series.min()
                BloodPressureEntry.MAXIMUM -> series.max()
                else -> series.average()
            }
        }
        return out
    }
}
