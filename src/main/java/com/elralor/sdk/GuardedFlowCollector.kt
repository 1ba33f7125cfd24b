/*
 * Works in one of two modes, chosen by the constructor used. Mode 0 maps each value through a
 * state-change transform and emits the result. Mode 1 runs a task on a coroutine and passes any
 * failure other than cancellation to an error relay.
 */
package com.elralor.sdk

import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class GuardedFlowCollector private constructor(
    private val mode: Int,
    private val state: Any,
    private val collector: Coroutine? = null,
    private val target: SuspendTask? = null,
) {
    /**
     * In mode 0, state holds the transform, and collector and target stay null.
     */
    constructor(transform: StateChangeCollector) : this(0, transform)

    constructor(collector: Coroutine, target: SuspendTask, payload: Payload) : this(1, payload, collector, target)

    suspend operator fun invoke(stateChange: EventEmitter<Any?>, value: Any?) {
        when (mode) {
            0 -> stateChange.emit((state as StateChangeCollector).invoke(value))
            else -> {
                try {
                    collector!!.execute(target!!)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown unchanged so that it still propagates, rather than
                    // being reported to the relay as an error.
                    throw e
                } catch (e: Exception) {
                    (state as Payload).data
                    // The relay gets the caught exception and the current continuation.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        val handler = ErrorRelay(3, continuation)
                        handler.error = e
                        handler.invokeSuspend(Unit)
                        // the relay always throws, so this is not reached
                        throw NullPointerException()
                    }
                }
            }
        }
    }
}
