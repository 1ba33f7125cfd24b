/*
 * Drains a channel while a shared counter stays positive. Each pass checks that the executor's
 * scope is active, receives one message and passes it to the stored suspend handler, then
 * decrements the counter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elralor.sdk

import androidx.datastore.core.AtomicInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive

class TaskLoopRunner(
    private val holder: ChannelHolder
) {
    suspend fun run() {
        val latch = holder.deviceState as AtomicInt
        // Throws IllegalStateException unless the counter is above zero; the loop ends when a
        // decrement reaches zero.
        check(latch.get() > 0)
        do {
            (holder.executor as CoroutineScope).coroutineContext.ensureActive()
            (holder.wakeLockPermission as suspend (Any?) -> Unit).invoke((holder.messageQueue as Channel<Any?>).receive())
        } while (latch.decrementAndGet() != 0)
    }
}
