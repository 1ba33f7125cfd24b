package com.elralor.sdk

import kotlinx.coroutines.yield

class DispatchingEmitter(private val upstream: ChannelSender, private val index: Int) : EventEmitter {
    override suspend fun emit(value: Any?) {
        // Tags each value with its source index so merged items stay attributable.
        upstream.send(IndexedItem(index, value))
        // lets the other sources emit before this one continues
        yield()
    }
}
