package com.elralor.sdk

/**
 * A Health Connect client: inserts records and keeps the ones it has written in its store.
 */
interface HealthClient {
    val store: MutableList<Any>

    suspend fun insertRecords(records: List<*>): Any?
}
