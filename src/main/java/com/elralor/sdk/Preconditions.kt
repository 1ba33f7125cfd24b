package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

object Preconditions {
    /**
     * Runs a completion [action] with the failure that ended the flow. A different failure thrown by
     * the action keeps the first one as suppressed.
     */
    suspend fun invokeSafely(
        collector: FlowCollector<Any?>,
        action: suspend FlowCollector<Any?>.(Throwable?) -> Unit,
        cause: Throwable?,
    ) {
        try {
            collector.action(cause)
        } catch (e: Throwable) {
            if (cause !== null && cause !== e) e.addSuppressed(cause)
            throw e
        }
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < size; returns index. */
    @JvmStatic
    fun checkIndex(index: Int, size: Int): Int {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        return index
    }

    /** Throws IllegalStateException when expression is false. */
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    /** Throws NullPointerException when reference is null; returns it. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T = reference ?: throw NullPointerException()
}
