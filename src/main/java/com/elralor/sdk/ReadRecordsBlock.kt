package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the records of recordType in window from the client, page after page, and emits each
 * page; selection is the set of allowed data origins. completion is not used.
 */
class ReadRecordsBlock(
    private val client: HealthClient,
    private val recordType: KClass<*>,
    private val window: TimeWindow,
    private val selection: Set<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (FlowCollector<List<HealthRecord>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<HealthRecord>>) {
        PagedDataCollector(collector, client, recordType, window, selection.toSet())
    }
}
