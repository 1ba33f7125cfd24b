package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/** Reads the device parsers' little-endian fields: a 16-bit value from two bytes, a byte unsigned. */
object ByteReader2 {
    @JvmStatic
    fun readShort(bytes: ByteArray): Short = ((bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)).toShort()

    @JvmStatic
    fun readByte(value: Byte): Int = value.toInt() and 0xFF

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
     * A flow whose block (a two-argument suspend lambda taking the producer scope) sends its values;
     * the flow completes once the block and the coroutines it launched in the scope are done.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun flow(block: Function2<*, *, *>): Flow<Any?> =
        channelFlow(block as suspend ProducerScope<Any?>.() -> Unit)

    /** Suspends until flow emits its first value and returns it; an empty flow throws. */
    @JvmStatic
    suspend fun first(flow: Flow<*>): Any? = flow.first()
}
