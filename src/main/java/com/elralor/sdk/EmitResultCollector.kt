package com.elralor.sdk

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every result that is not a failure to [flow]. A closed result ends with false,
 * or rethrows its cause when it has one.
 */
class EmitResultCollector(private val flow: FlowCollector<Any?>) {
    /**
     * True for every result that is not closed, including failures, which are dropped without
     * emitting.
     */
    suspend fun collect(value: Any?): Boolean {
        val r = value as ChannelResult<*>
        if (!r.isFailure) flow.emit(r.getOrThrow())
        return when {
            r.isClosed -> { r.exceptionOrNull()?.let { throw it }; false }
            else -> true
        }
    }
}
