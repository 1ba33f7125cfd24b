package com.elralor.sdk

/**
 * Forwards everything [collector] produces in the given scope to [flow].
 */
class CollectFlowTask(
    private val flow: EventEmitter,
    private val collector: DispatchContext,
) {
    /**
     * Each run opens its own channel for the given scope and forwards it into flow.
     */
    suspend fun run(scope: TaskScope) {
        val v = collector.openChannel(scope)
        ChannelForwarding.emitAll(flow, v, true)
    }
}
