/*
 * Wraps a flow and runs a completion block after it. On failure, the block gets the error through
 * FailedCollector and the error is then rethrown. On normal completion, the block runs with null
 * through a SafeCollector that is released in finally.
 */
package com.elralor.sdk

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Flow2(
    private val delegate: Flow<Any?>,
    private val block: suspend FlowCollector<Any?>.(Throwable?) -> Unit
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            delegate.collect(
                collector = collector
            )
        } catch (e2: Throwable) {
            Preconditions.invokeSafely(FailedCollector(e2), block, e2)
            // The rethrow keeps the failure visible to the caller, and the null-completion path
            // below is skipped.
            throw e2
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.block(null)
        } finally {
            safeCollector.releaseIntercepted()
        }

    }
}
