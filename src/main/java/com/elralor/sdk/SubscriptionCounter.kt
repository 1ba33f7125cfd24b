package com.elralor.sdk

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The number of subscribers of a [SlotList], kept as the latest value of a shared flow.
 */
class SubscriptionCounter(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow) {
    private val flow = MutableSharedFlow<Int>(replay, extraBufferCapacity, onBufferOverflow)

    val value: Int
        get() = flow.replayCache.lastOrNull() ?: 0

    fun reset(count: Int) {
        flow.tryEmit(count)
    }

    fun increment(delta: Int) {
        synchronized(this) {
            flow.tryEmit(value + delta)
        }
    }
}
