package com.elralor.sdk

/**
 * A Health Connect client: inserts records and keeps the ones it has written in its store.
 */
interface HealthClient {
    val store: MutableList<Any>

    suspend fun insertRecords(records: List<*>): Any?

    /** One page of the records a request selects, and the label of the next page (null: last). */
    suspend fun fetchPage(request: PageRequest): PageResponse
}
