package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits each device [host]'s scan finds from now on (its settings' found-device flow); the flow
 * does not end on its own. completion is not used.
 */
class ScanResultsFlowBlock(
    private val host: ScanResultsHost,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emitAll(host.settings.clock)
    }
}
