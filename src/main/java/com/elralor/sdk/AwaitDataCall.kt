package com.elralor.sdk

/**
 * Waits for the next value from [holder].
 */
class AwaitDataCall(private val holder: PendingDataHolder) {
    /**
     * Each call awaits a single next value from the source queue.
     */
    suspend fun run(): Any? = holder.source.queue.awaitNext()
}
