package com.elralor.sdk

/** Hex text of bytes for the device logs, upper case: one byte as two digits, an array as their run. */
object HexFormatter {
    @JvmStatic
    fun formatByte(value: Byte): String = HexUtils.bytesToHex(byteArrayOf(value))

    @JvmStatic
    fun formatBytes(bytes: ByteArray): String = HexUtils.bytesToHex(bytes)

    @JvmStatic
    fun format(bytes: ByteArray): String = HexUtils.bytesToHex(bytes)
}
