/*
 * Runs each registered check that applies to the request as its own flow, merges those flows and
 * passes every result to the callback.
 */
package com.elralor.sdk

class CheckFilterCollector(private val registry: CheckRegistry, private val request: WorkSpecLiveDataFactory, private val handler: ResultCallback) {

    suspend operator fun invoke(scope: Any?) {
        // If no check applies, the merged flow is built from an empty array.
        val flows = (registry.checks as Iterable<Check>)
            .filter { it.appliesTo(request) }
            .map { flowFrom(CheckRunner(it, null)) }
        val chatServer = mergeAll(
            FlowArraySource(10, (toFlowCollection(flows) as Collection<ObservableFlow>).toTypedArray()),
        )
        chatServer
            .collect(CollectorAdapter(handler, 9, request))
    }
}
