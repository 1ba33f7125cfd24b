package com.elralor.sdk

class OperatorFlow(
    val inner: Any?,
    val opType: Int,
    val collector: Any?
) : Collector {

    override suspend fun collect(collector: EventEmitter) {
        // opType fixes the casts of inner and collector; a mismatched pair throws
        // ClassCastException.
        when (opType) {
            0 -> {
                (inner as FlowSource).collect(ChainedFlowCollector(collector, 0, this.collector as String))
            }
            1 -> {
                (inner as CallbackFlowProducer).collect(ChainedFlowCollector(collector, 1, this.collector as CameraDevice2))
            }
            2 -> {
                val safe = SafeCollector(collector, kotlin.coroutines.coroutineContext)
                try {
                    (inner as SuspendTransform).invoke(safe)
                } finally {
                    safe.releaseIntercepted()
                }
                (this.collector as UpstreamFlow).collect(collector)
            }
            3 -> {
                val lambda = this.collector as CollectorSuspendLambda
                val wrapper = ChainedFlowCollector(lambda, collector)
                try {
                    (inner as OperatorFlow).collect(wrapper)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this wrapper ends collection normally
                    if (e.owner !== wrapper) throw e
                    CoroutineContexts.checkActive(kotlin.coroutines.coroutineContext)
                }
            }
            4 -> {
                (inner as SharedFlowSource).collect(ChainedFlowCollector(collector, 7, this.collector as CharacteristicPath))
            }
            else -> {
                (inner as FlowCombiner).collect(ChainedFlowCollector(collector, 8, this.collector as Payload))
            }
        }
    }
}
