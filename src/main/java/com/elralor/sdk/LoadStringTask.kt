package com.elralor.sdk

/**
 * Reads the value for [address] from the shared source flow.
 */
class LoadStringTask(private val address: String) {
    /** As a hand-written suspend lambda is made: the completion (unused; [run] is called directly). */
    constructor(address: String, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?) : this(address)

    /**
     * Returns only the first value for the address; later values are ignored.
     */
    suspend fun run(scope: TaskScope): Any? =
        Flows.firstResult(AddressFlow(FlowSources.source(), 0, address))
}
