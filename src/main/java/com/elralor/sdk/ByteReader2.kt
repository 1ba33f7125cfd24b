package com.elralor.sdk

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
}
