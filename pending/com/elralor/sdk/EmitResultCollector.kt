package com.elralor.sdk

/**
 * Emits every result that is not a failure to [flow]. A closed result ends with false,
 * or rethrows its cause when it has one.
 */
class EmitResultCollector(private val flow: EventEmitter) {
    /**
     * True for every result that is not closed, including failures, which are dropped without
     * emitting.
     */
    suspend fun collect(value: Any?): Boolean {
        val r = (value as ThrowableExtractor).raw
        if (r !is FailedResult) flow.emit(r)
        return when (r) {
            is ClosedResult -> { ThrowableExtractor.exceptionOf(r)?.let { throw it }; false }
            else -> true
        }
    }
}
