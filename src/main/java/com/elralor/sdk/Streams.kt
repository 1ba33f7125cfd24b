package com.elralor.sdk

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * The streams a device request's default load reads (CollectFlowCoroutine, CollectFlowCoroutine2):
 * [build] makes a channel flow that its block fills (the block gets the flow's producer scope),
 * and [awaitValue] waits for the flow's first value, for a hand-written state machine.
 */
object Streams {
    fun build(block: Function2<Any?, Any?, Any?>): Flow<Any?> =
        channelFlow {
            suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(this, it) }
        }

    /** The stream's first value, or COROUTINE_SUSPENDED until it arrives through completion. */
    fun awaitValue(stream: Flow<Any?>, completion: Resumable): Any? {
        val first: suspend () -> Any? = { stream.first() }
        return first.startCoroutineUninterceptedOrReturn(completion)
    }
}
