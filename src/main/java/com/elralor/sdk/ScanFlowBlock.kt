package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * The scan start of [client]: waits on the ready signal of the context's steps (its starter) and
 * ends once the context is marked ready, emitting nothing. completion is not used.
 */
class ScanFlowBlock(
    private val client: BleContext,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val signal = client.starter.readySignal()
        suspendCoroutineUninterceptedOrReturn<Any?> { signal.await(it) }
    }
}
