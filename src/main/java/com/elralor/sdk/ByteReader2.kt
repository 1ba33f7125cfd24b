package com.elralor.sdk

/** Reads the device parsers' little-endian fields: a 16-bit value from two bytes, a byte unsigned. */
object ByteReader2 {
    @JvmStatic
    fun readShort(bytes: ByteArray): Short = ((bytes[0].toInt() and 0xFF) or ((bytes[1].toInt() and 0xFF) shl 8)).toShort()

    @JvmStatic
    fun readByte(value: Byte): Int = value.toInt() and 0xFF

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
