package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * Logs each analysis result and sends it on through [analyzer].
 */
class AnalysisLogCollector(private val analyzer: ProducerScope<Any?>) {
    suspend fun collect(value: GlucoseReading) {
        val logger = LogHolder.logger
        // The message string is built only when Debug severity is enabled.
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "ANALYSIS GOT: $value", null)
        }
        (analyzer as ReadingReceiver).channel.send(value)
    }
}
