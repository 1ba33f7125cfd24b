package com.elralor.sdk

/** Reads the device parsers' little-endian fields: a 16-bit value from two bytes, a byte unsigned. */
object ByteReader2 {
    @JvmStatic
    fun readShort(bytes: ByteArray): Short = ((bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)).toShort()

    @JvmStatic
    fun readByte(value: Byte): Int = value.toInt() and 0xFF

    /**
     * The callback flow a device stream's body (a suspend function of its producer scope, which
     * ends when the producer is closed) sends into (kotlinx's callbackFlow).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun build(block: Function2<*, *, *>): kotlinx.coroutines.flow.Flow<Any?> =
        kotlinx.coroutines.flow.callbackFlow(block as suspend kotlinx.coroutines.channels.ProducerScope<Any?>.() -> Unit)
}
