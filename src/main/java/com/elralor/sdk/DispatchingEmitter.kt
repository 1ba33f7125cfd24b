package com.elralor.sdk

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

class DispatchingEmitter(private val upstream: SendChannel<Any?>, private val index: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Tags each value with its source index so merged items stay attributable.
        upstream.send(IndexedValue(index, value))
        // lets the other sources emit before this one continues
        yield()
    }
}
