/*
 * Forwards values from a buffered channel built over source to downstream, racing each receive
 * against a delay of timeoutNanos. Each pass registers both clauses on a new select context and
 * repeats while the selection yields true.
 */
package com.elralor.sdk

import kotlin.coroutines.coroutineContext

class TimeoutCoroutine(
    private val timeoutNanos: Long,
    private val source: Collector,
) {
    suspend fun invoke(receiver: WorkScope, downstream: ValueSink) {
        // A zero or negative timeout fails before any channel is produced or anything is
        // collected.
        if (TimeSpan.compare(timeoutNanos, 0L) <= 0) throw TimeoutError("Timed out immediately", null)
        val flow = ByteReader2.buffer(source, 0)
        // Reuses the buffered flow when it already is a ChannelSource, otherwise wraps it, and
        // produce starts it in the receiver's scope.
        val channel = ((flow as? ChannelSource) ?: ChannelSourceImpl(flow, 0, null, 14)).produce(receiver)
        var alive: Boolean
        // Each pass creates a new select context, so no clause from an earlier pass stays
        // registered.
        do {
            val newContext = ScopedCoroutine(coroutineContext)
            val result = channel.receiveClause()
            val collector = ChannelCollector(newContext, result.target as ClauseTarget, ReceiveRegistrar.instance, ReceiveResultProcessor.instance, null, ReceiveHandler(downstream, null), null)
            newContext.register(collector, false)
            val alarm = ClearCoroutine(timeoutNanos, null)
            // Timeout rounded up to whole milliseconds; an odd raw value already holds milliseconds
            val ms = if (timeoutNanos > 0L) {
                val rounded = TimeSpan.plus(timeoutNanos, CoroutineHelper.toTimeSpan(999999L, TimeUnitKind.NANOSECONDS))
                if ((rounded.toInt() and 1) == 1 && !TimeSpan.isInfinite(rounded)) rounded shr 1 else TimeSpan.toLong(rounded, TimeUnitKind.MILLISECONDS)
            } else {
                0L
            }
            // The delay clause is registered after the receive clause, so this select races the
            // next value against the timeout.
            newContext.register(ChannelCollector(newContext, DelayTarget(ms), TimeoutRegistrar.instance, PassThroughResult.instance, SelectDefaults.onCancel, alarm, null), false)
            // Completes at once when a clause is already selected, otherwise suspends until one is
            alive = (if (ScopedCoroutine.stateUpdater.get(newContext) is ChannelCollector) newContext.completeSelection() else newContext.awaitSelection()) as Boolean
        } while (alive)
    }
}
