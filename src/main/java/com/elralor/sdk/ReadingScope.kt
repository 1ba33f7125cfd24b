package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * A channel flow's producer scope as a device parser's ReadingReceiver: a reading is sent into the
 * flow, an error closes it with that error; and as the IXDADEX read's ReadingContinuation
 * (DispatchAdapter.handleVitalsResult): the readings are sent into the flow, which then closes, with
 * the error on failure.
 */
class ReadingScope(private val scope: ProducerScope<Any?>) : ReadingChannel(), ProducerScope<Any?> by scope, ReadingContinuation {
    override fun onReading(reading: Any?) {
        trySend(reading)
    }

    override fun onError(error: Throwable?) {
        close(error)
    }

    override fun deliver(readings: List<*>) {
        readings.forEach { trySend(it) }
    }

    override fun complete(error: Throwable?) {
        close(error)
    }
}
