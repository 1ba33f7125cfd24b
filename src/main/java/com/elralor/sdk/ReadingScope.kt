package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

/**
 * A channel flow's producer scope as a device parser's ReadingReceiver: a reading is sent into the
 * flow, an error closes it with that error.
 */
class ReadingScope(private val scope: ProducerScope<Any?>) : ReadingChannel(), ProducerScope<Any?> by scope {
    override fun onReading(reading: Any?) {
        trySend(reading)
    }

    override fun onError(error: Throwable?) {
        close(error)
    }
}
