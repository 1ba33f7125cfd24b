/*
 * Runs a results flow built from the cache and returns its first value.
 */
package com.elralor.sdk

class AwaitResultsTask(private val cache: ConnectionSettings) {
    suspend fun run(): Any? = Flows.firstResult(
        Flows.buildFlow(ResultsFlowBlock(cache, null)),
    )
}
