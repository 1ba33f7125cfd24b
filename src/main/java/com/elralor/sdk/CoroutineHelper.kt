package com.elralor.sdk

import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Name formatting for the vital-signs session's reports: a constant's name such as
 * PORTRAIT_UPSIDE_DOWN becomes portraitUpsideDown. For hand-written state machines, the wait of a
 * callbackFlow body until its scope is closed.
 */
object CoroutineHelper {
    @JvmStatic
    fun formatName(name: String): String {
        val out = StringBuilder()
        var upper = false
        for (c in name.lowercase(Locale.ROOT)) {
            if (c == '_') {
                upper = out.isNotEmpty()
            } else {
                out.append(if (upper) c.uppercaseChar() else c)
                upper = false
            }
        }
        return out.toString()
    }

    /**
     * Suspends a callbackFlow body until its scope is closed (awaitClose); returns
     * COROUTINE_SUSPENDED while it waits, and the continuation is resumed once the scope closes.
     */
    @JvmStatic
    fun suspendUntilClosed(scope: ProducerScope<*>, continuation: Continuation<Unit>): Any? =
        suspend { scope.awaitClose() }.startCoroutineUninterceptedOrReturn(continuation)

    /**
     * Suspends a callbackFlow body until its scope is closed (awaitClose), then runs onClose (as
     * TimedSendCoroutine's HolderCallback releases its device).
     */
    @JvmStatic
    suspend fun awaitCloseWith(scope: ProducerScope<*>, onClose: () -> Unit) = scope.awaitClose(onClose)

    /** The frame header of the thermometer's link (MicrolifeResponseParser), in both directions (chosen: no file gives it). */
    const val MICROLIFE_HEADER = 0x4D

    /**
     * The kind of a frame the thermometer notifies (MicrolifeResponseParser): its header, then its
     * packet code (chosen: 0x01 a stored reading, as no file gives them); any other frame is UNKNOWN.
     */
    @JvmStatic
    fun packetTypeOf(context: BleContext?, frame: ByteArray): PacketType =
        if (frame.size >= 2 && (frame[0].toInt() and 0xFF) == MICROLIFE_HEADER && frame[1].toInt() == 0x01) PacketType.DATA
        else PacketType.UNKNOWN

    /**
     * A command to the thermometer (MicrolifeResponseParser): header, command code, three zero
     * bytes and the sum of the bytes before it (chosen: GET_DATA is 0x02, the answer that brings
     * the next stored reading).
     */
    @JvmStatic
    fun buildCommand(context: BleContext?, command: CommandType): ByteArray {
        val frame = byteArrayOf(MICROLIFE_HEADER.toByte(), command.code, 0, 0, 0, 0)
        var sum = 0
        for (i in 0 until frame.size - 1) {
            sum += frame[i].toInt() and 0xFF
        }
        frame[frame.size - 1] = sum.toByte()
        return frame
    }

    /** The closest whole number (half up). */
    @JvmStatic
    fun roundValue(value: Double): Long = Math.round(value)
}
