package com.elralor.sdk

/**
 * Reads the value for [address] from the shared source flow.
 */
class LoadStringTask(private val address: String) {
    /**
     * Returns only the first value for the address; later values are ignored.
     */
    suspend fun run(scope: TaskScope): Any? =
        Flows.firstResult(AddressFlow(FlowSources.source(), 0, address))
}
