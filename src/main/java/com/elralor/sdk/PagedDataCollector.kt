package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

// Requests page after page and emits each page's items until no paging state is returned.
internal suspend fun PagedDataCollector(
    collector: FlowCollector<List<HealthRecord>>,
    source: HealthClient,
    filterContext: KClass<*>,
    timeRangeFilter: TimeWindow,
    allowedKeys: Set<Any?>
) {
    // Starts null, so the first request carries no paging state.
    var stateLabel: String? = null
    do {
        val response = source.fetchPage(
            PageRequest(
                filterContext = filterContext,
                timeRangeFilter = timeRangeFilter,
                allowedKeys = allowedKeys,
                pagingState = stateLabel
            )
        )
        // Each page is emitted, even an empty one, before checking for more.
        collector.emit(response.items)
        stateLabel = response.nextLabel
    } while (stateLabel != null)
}
