package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred

/**
 * A ready signal as a hand-written state machine waits on it (AwaitReadyCoroutine): await answers
 * COROUTINE_SUSPENDED while the signal is pending, and the machine is resumed once it is complete.
 */
class ReadySignal(private val ready: Deferred<Unit>) {
    @Suppress("UNCHECKED_CAST")
    fun await(continuation: Continuation<Any?>): Any? {
        val wait: suspend () -> Unit = { ready.await() }
        return wait.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
