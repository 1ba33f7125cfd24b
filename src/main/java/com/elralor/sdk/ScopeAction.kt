package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * The end of the glucose transfer's record-access answers (Flow2's completion step): when they
 * end normally the readings gathered so far are sent on the transfer's scope and the scope is
 * closed; a failure closes it with that failure. The arity is the step's as built.
 */
class ScopeAction(
    private val scope: ProducerScope<Any?>,
    private val readings: ArrayList<GlucoseReading?>,
    completion: Continuation<Any?>?,
    arity: Int,
) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable?) {
        if (error != null) {
            scope.close(error)
            return
        }
        scope.send(readings)
        scope.close()
    }
}
