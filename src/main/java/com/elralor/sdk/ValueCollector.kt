package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector as a hand-written state machine (CounterEmitCoroutine) emits to it: emit
 * answers COROUTINE_SUSPENDED while the collector takes the value, and the machine is resumed once
 * it has.
 */
class ValueCollector(private val collector: FlowCollector<Any?>) {
    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        val emit: suspend () -> Unit = { collector.emit(value) }
        return emit.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
