package com.elralor.sdk

import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.timeout

class TimeoutCoroutine(
    private val timeoutNanos: Duration,
    private val source: Collector,
) {
    @OptIn(FlowPreview::class)
    suspend fun invoke(receiver: WorkScope, downstream: ValueSink) {
        // A timeout of zero or less fails before the source is collected.
        // Each pass races the next element against a fresh timer, so the timeout restarts after
        // every element: kotlinx's timeout operator, run on the source's values.
        flow<Any> {
            val out = this
            source.collect(object : EventEmitter<Any> {
                override suspend fun emit(value: Any) = out.emit(value)
            })
        }.timeout(timeoutNanos).collect(downstream)
    }
}
