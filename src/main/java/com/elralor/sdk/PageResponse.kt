package com.elralor.sdk

/**
 * One page of records, and the label of the next page (null when this is the last).
 */
data class PageResponse(val items: List<HealthRecord>, val nextLabel: String?)
