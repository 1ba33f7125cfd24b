package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * The block a latest-value flow (BlockFlow over the upstream) runs for each value: it runs [action]
 * on the value and emits what comes back; a newer value cancels the run still going (kotlinx's
 * mapLatest).
 */
class LatestBlock(
    private val action: suspend (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: CoroutineContinuation?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit(action(value))
    }
}
