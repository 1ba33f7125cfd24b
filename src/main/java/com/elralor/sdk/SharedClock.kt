package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The shared flow a sharing coroutine (flowCollect) feeds: the upstream's values are emitted into
 * it, its subscription count drives the sharing strategy's commands, and its replay cache can be
 * reset.
 */
class SharedClock(@JvmField val shared: MutableSharedFlow<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        shared.emit(value)
    }

    fun subscriptionCount(): StateFlow<Int> = shared.subscriptionCount

    fun resetReplayCache() {
        shared.resetReplayCache()
    }
}
