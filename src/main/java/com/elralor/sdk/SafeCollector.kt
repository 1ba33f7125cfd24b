package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a downstream collector for values emitted from an operator's own block, in the context the
 * flow is collected in: a collector whose coroutine was cancelled takes no more values.
 */
class SafeCollector(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val collectContext: CoroutineContext,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        collector.emit(value)
    }

    /** Called once the block is done; this collector holds no intercepted continuation to let go of. */
    fun releaseIntercepted() {
    }
}
