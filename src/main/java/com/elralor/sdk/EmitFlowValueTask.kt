/*
 * Runs a ChannelFlow's collectTo function inside the given producer scope, so the flow's values go
 * to that scope's channel; the call returns once collection ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package com.elralor.sdk

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

class EmitFlowValueTask(
    private val collector: ChannelFlow<Any?>,
) {
    suspend fun run(value: ProducerScope<Any?>) {
        // Completes when collectTo returns; no value is produced.
        val collectTo: suspend (ProducerScope<Any?>) -> Unit = collector.collectToFun
        collectTo(value)
    }
}
