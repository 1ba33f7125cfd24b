package com.elralor.sdk

class AnalysisResultCollector(private val results: ArrayList<GlucoseReading?>, private val expected: ArrayList<Trend>) {
    /** As the glucose transfer builds it (CharacteristicSetup), with the continuation of its step. */
    constructor(results: ArrayList<GlucoseReading?>, expected: ArrayList<Trend>, completion: kotlin.coroutines.Continuation<Any?>?) : this(results, expected)

    suspend operator fun invoke(it: GlucoseReading) {
        // The level check skips building the message when debug output is off.
        if ((LogHolder.logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            LogHolder.logger.log(LogLevel.Debug, "ANALYSIS GOT: $it", null)
        }
        results.add(it)
        val size = results.size
        // pairs the newest reading with the trend at the same position
        if (expected.size >= size) {
            val reading = results[size - 1] as GlucoseReading
            reading.trend = expected[size - 1]
        }
    }
}
