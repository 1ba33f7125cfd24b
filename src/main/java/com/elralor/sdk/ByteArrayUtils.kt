package com.elralor.sdk

/** Byte-array helpers the device response parsers call. */
object ByteArrayUtils {
    /** The bytes from [from] (inclusive) to [to] (exclusive), as a new array. */
    @JvmStatic
    fun slice(bytes: ByteArray, from: Int, to: Int): ByteArray = bytes.copyOfRange(from, to)
}
