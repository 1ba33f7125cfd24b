package com.elralor.sdk

// Requests page after page and emits each page's items until no paging state is returned.
internal suspend fun PagedDataCollector(
    collector: EventEmitter<List<StreamItem>>,
    source: HealthClient,
    filterContext: PolymorphicDescriptor,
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
