package com.elralor.sdk

class TaskLoopRunner(
    private val holder: ChannelHolder
) {
    /**
     * Receives and processes exactly as many messages as the counter holds when the loop starts.
     */
    suspend fun run() {
        val latch = (holder.deviceState as CounterHolder).counter
        // The counter must start above zero. At zero, the first decrement would give -1 and the
        // loop would not stop at zero.
        check(latch.get() > 0)
        do {
            // The executor is checked before each receive, so cancellation stops the loop between
            // messages.
            CommandResultFactory.ensureActive((holder.executor as Tn).d())
            (holder.wakeLockPermission as ValueProcessingCoroutine).invoke((holder.messageQueue as ChannelSender).receive())
        } while (latch.decrementAndGet() != 0)
    }
}
