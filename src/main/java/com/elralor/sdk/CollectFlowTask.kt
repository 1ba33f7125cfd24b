@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Forwards everything [collector] produces in the given scope to [flow].
 */
class CollectFlowTask(
    private val flow: FlowCollector<Any?>,
    private val collector: ChannelFlow<Any?>,
) {
    /**
     * Each run opens its own channel for the given scope and forwards it into flow.
     */
    suspend fun run(scope: TaskScope) {
        val v = collector.produceImpl(scope)
        flow.emitAll(v)
    }
}
