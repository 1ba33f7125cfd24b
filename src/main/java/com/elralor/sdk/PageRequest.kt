package com.elralor.sdk

import kotlin.reflect.KClass

/**
 * A request for one page of records: their type, time window, allowed data origins and the label
 * of the page (null: the first).
 */
data class PageRequest(
    val filterContext: KClass<*>,
    val timeRangeFilter: TimeWindow,
    val allowedKeys: Set<Any?>,
    val pagingState: String?,
)
