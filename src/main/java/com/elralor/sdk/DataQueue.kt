package com.elralor.sdk

import kotlinx.coroutines.channels.Channel

/** Values that arrive one at a time: [offer] adds one, [awaitNext] suspends until the next is there. */
class DataQueue {
    private val channel = Channel<Any?>(Channel.UNLIMITED)

    fun offer(value: Any?) {
        channel.trySend(value)
    }

    suspend fun awaitNext(): Any? = channel.receive()
}
