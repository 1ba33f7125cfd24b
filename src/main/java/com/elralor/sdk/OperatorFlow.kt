/*
 * Collects a flow through one of several operators chosen by opType, casting inner and collector
 * to the types that operator expects. Most branches wrap the downstream emitter in a
 * ChainedFlowCollector tagged with a mode number. Branch 2 runs a suspend block through a
 * SafeCollector and then collects a second flow. Branch 3 collects a nested OperatorFlow and
 * treats an abort from its own wrapper as a normal end. The file-level suppression allows the use
 * of coroutine internals such as SafeCollector and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elralor.sdk

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class OperatorFlow(
    val inner: Any?,
    val opType: Int,
    val collector: Any?
) : Collector {

    override suspend fun collect(eventEmitter: EventEmitter<*>) {
        val collector = eventEmitter as EventEmitter<Any>
        when (opType) {
            0 -> {
                (inner as Flow<Any>).collect(ChainedFlowCollector(collector, 0, this.collector as String))
            }
            1 -> {
                (inner as CallbackFlowProducer<Any>).collect(ChainedFlowCollector(collector, 1, this.collector as CameraDevice2))
            }
            2 -> {
                val safe = SafeCollector(collector, kotlin.coroutines.coroutineContext)
                try {
                    (inner as suspend FlowCollector<Any?>.() -> Unit).invoke(safe)
                } finally {
                    // Releasing in finally frees the intercepted continuation even if the block
                    // throws, and before the second flow is collected.
                    safe.releaseIntercepted()
                }
                (this.collector as Flow<Any>).collect(collector)
            }
            3 -> {
                val lambda = this.collector as CollectorSuspendLambda
                val wrapper = ChainedFlowCollector(lambda, collector)
                try {
                    (inner as OperatorFlow).collect(wrapper)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this wrapper ends collection normally
                    if (e.owner !== wrapper) throw e
                    // Swallowing the abort must not hide a cancelled caller, so cancellation is
                    // checked again here.
                    kotlin.coroutines.coroutineContext.ensureActive()
                }
            }
            // The mode numbers diverge from opType here: branch 4 passes 7 and the else branch
            // passes 8.
            4 -> {
                (inner as Flow<Any>).collect(ChainedFlowCollector(collector, 7, this.collector as CharacteristicPath))
            }
            else -> {
                (inner as Flow<Any>).collect(ChainedFlowCollector(collector, 8, this.collector as Payload))
            }
        }
    }
}
