/*
 * Builds a flow from a SessionFlowBlock for the session and suspends until its result.
 */
package com.elralor.sdk

class CollectDevices(private val owner: DeviceSession) : suspend (Map<*, *>) -> Any? {

    override suspend fun invoke(params: Map<*, *>): Any? {
        val flow = FlowHelpers.flowFrom(SessionFlowBlock(owner, null))
        return FlowHelpers.awaitResult(flow)
    }
}
