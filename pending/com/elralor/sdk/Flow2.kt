package com.elralor.sdk

import kotlin.coroutines.coroutineContext

class Flow2(
    private val delegate: Collector,
    private val block: suspend EventEmitter.(Throwable?) -> Unit
) : Collector {

    override suspend fun collect(collector: EventEmitter) {
        // On upstream failure, block runs with the exception and the exception is rethrown.
        try {
            delegate.collect(
                collector = collector
            )
        } catch (e2: Throwable) {
            Preconditions.invokeSafely(FailedCollector(e2), block, e2)
            throw e2
        }
        // On normal completion, block runs with null through the wrapping collector, which is
        // released even if block throws.
        val safeCollector = TimeoutLoggingCoroutine(collector, coroutineContext)
        try {
            safeCollector.block(null)
        } finally {
            safeCollector.releaseIntercepted()
        }

    }
}
