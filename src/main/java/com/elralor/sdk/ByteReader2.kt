package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn

/**
 * Reads the device parsers' little-endian fields: a 16-bit value from two bytes, a byte unsigned.
 * Also the device steps' flow calls: the flows their hand-written bodies produce into, a flow's
 * first value, a flow collected for a state machine or launched in a scope.
 */
object ByteReader2 {
    @JvmStatic
    fun readShort(bytes: ByteArray): Short = ((bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)).toShort()

    @JvmStatic
    fun readByte(value: Byte): Int = value.toInt() and 0xFF

    /** A 16-bit value read as unsigned (0 to 65535). */
    @JvmStatic
    fun unsignedShort(value: Short): Int = value.toInt() and 0xFFFF

    /** A byte read as unsigned (0 to 255), as readByte. */
    @JvmStatic
    fun unsignedByte(value: Byte): Int = readByte(value)

    /** The channel flow a loader's body (a hand-written suspend lambda of its producer scope) sends into (kotlinx's channelFlow). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun flow(block: Function2<*, *, *>): Flow<Any?> = channelFlow(block as suspend ProducerScope<Any?>.() -> Unit)

    /** The flow's first value (kotlinx's first). */
    @JvmStatic
    suspend fun first(flow: Flow<Any?>): Any? = flow.first()

    /** Collects the flow to its end for a hand-written state machine: COROUTINE_SUSPENDED while it waits. */
    @JvmStatic
    fun collect(flow: Flow<Any?>, continuation: Continuation<Any?>): Any? = FlowUtils.collectAll(flow, continuation)

    /** Collects the flow in the scope (kotlinx's launchIn). */
    @JvmStatic
    fun launchIn(flow: Flow<Any?>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /**
     * The callback flow a device stream's or a state observer's body (a suspend function of its
     * producer scope, which ends when the producer is closed) sends into (kotlinx's callbackFlow).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun build(block: Function2<*, *, *>): Flow<Any?> = callbackFlow(block as suspend ProducerScope<Any?>.() -> Unit)

    /** All the bytes as one little-endian number: {0x34, 0x12} gives 0x1234. */
    @JvmStatic
    fun readInt(bytes: ByteArray): Int {
        var value = 0
        for (i in bytes.indices.reversed()) {
            value = (value shl 8) or (bytes[i].toInt() and 0xFF)
        }
        return value
    }


    /**
     * The suspending step that SuspendStateMachine2 re-enters, keeping its collector and holder in
     * its frame: it waits for nothing of its own; a resumed frame rethrows the failure it was resumed
     * with and completes.
     */
    @JvmStatic
    fun collect(collector: Any?, holder: Any?, continuation: kotlin.coroutines.Continuation<*>): Any? {
        if (continuation is SuspendStateMachine2 && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            ResultChecks.throwOnFailure(continuation.result)
        }
        return Unit
    }
}
