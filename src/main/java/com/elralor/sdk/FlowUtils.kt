package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.toCollection

/**
 * kotlinx's flow calls as the device steps make them: a cold flow run by a block for each
 * collector (fromBlock/flow), a flow launched in a scope, and a flow collected to its end on behalf
 * of a hand-written state machine (collectAll answers COROUTINE_SUSPENDED while it waits, and the
 * machine is resumed with Unit once the flow ends).
 */
object FlowUtils {
    @JvmStatic
    fun fromBlock(block: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> = kotlinx.coroutines.flow.flow(block)

    @JvmStatic
    fun flow(block: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> = kotlinx.coroutines.flow.flow(block)

    @JvmStatic
    fun launchIn(flow: Flow<Any?>, scope: CoroutineScope): Job = flow.launchIn(scope)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectAll(flow: Flow<Any?>, continuation: Continuation<Any?>): Any? {
        val collectAll: suspend () -> Unit = { flow.collect() }
        return collectAll.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    /** Collects every value of the flow into the destination and returns it (kotlinx's toCollection). */
    @JvmStatic
    suspend fun collectInto(flow: Flow<Any?>, destination: ArrayList<Any?>): ArrayList<Any?> = flow.toCollection(destination)

    /**
     * The flow's first value (kotlinx's first), for a hand-written state machine: answers
     * COROUTINE_SUSPENDED while it waits, and the machine is resumed with the value.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun firstValue(flow: Flow<Any?>, continuation: Continuation<Any?>): Any? {
        val first: suspend () -> Any? = { flow.first() }
        return first.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** A cold flow run by the block for each collector (kotlinx's flow), as fromBlock. */
    @JvmStatic
    fun flowFrom(block: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> = kotlinx.coroutines.flow.flow(block)

    /** Collects the flow to its end, dropping its values (kotlinx's collect), from a suspend caller. */
    @JvmStatic
    @JvmName("collectAllSuspending")
    suspend fun collectAll(flow: Flow<Any?>) {
        flow.collect()
    }

    /** A flow whose producer block sends its values into a channel (kotlinx's channelFlow). */
    @JvmStatic
    fun channelFlowFrom(block: suspend ProducerScope<Any?>.() -> Unit): Flow<Any?> = channelFlow(block)

    /** The flow, failing when no value comes within the timeout (kotlinx's timeout), as Flows.timeoutAfter. */
    @JvmStatic
    fun timeoutAfter(flow: Flow<Any?>, timeout: Duration): Flow<Any?> = Flows.timeoutAfter(flow, timeout)

    /** Two coroutine contexts as one (kotlinx's `plus`), as a device's scope is made of a dispatcher and a job. */
    @JvmStatic
    fun combineContext(first: kotlin.coroutines.CoroutineContext, second: kotlin.coroutines.CoroutineContext) = first + second
}
