package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

/**
 * A flow that applies one operation to its upstream, chosen by kind: kind 2 hands each upstream
 * value to the operation before passing it on (kotlinx's onEach); every other kind (the default)
 * lets the operation handle the upstream's failure (kotlinx's catch). Collecting it (collectTo, as
 * EmitHandler does) runs the upstream.
 */
class FlowOperator(
    private val upstream: Flow<Any?>,
    private val operation: Any,
    private val kind: Int = 0,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = collectTo(collector)

    @Suppress("UNCHECKED_CAST")
    suspend fun collectTo(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> {
                val action = operation as suspend (Any?) -> Unit
                upstream.onEach { action(it) }.collect(collector)
            }
            else -> {
                val handler = operation as suspend FlowCollector<Any?>.(Throwable) -> Unit
                upstream.catch { handler(this, it) }.collect(collector)
            }
        }
    }
}
