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
}
