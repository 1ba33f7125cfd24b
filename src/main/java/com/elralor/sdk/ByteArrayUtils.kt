package com.elralor.sdk

/** Byte-array helpers the device response parsers call. */
object ByteArrayUtils {
    /** The bytes from [from] (inclusive) to [to] (exclusive), as a new array. */
    @JvmStatic
    fun slice(bytes: ByteArray, from: Int, to: Int): ByteArray = bytes.copyOfRange(from, to)

    /** Two bytes as a 16-bit value, low byte first (as ByteReader2.readShort reads the parsers' fields). */
    @JvmStatic
    fun bytesToShort(bytes: ByteArray): Short = ByteReader2.readShort(bytes)
}
