package com.elralor.sdk

import android.content.Context
import android.health.connect.HealthConnectManager
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * HealthClient over the platform's Health Connect service: records go to the service through
 * HealthRecordInserter, and the ones written are kept in store.
 */
class HealthRecordStore(context: Context) : HealthClient {
    val healthConnectManager: HealthConnectManager =
        requireNotNull(context.getSystemService(HealthConnectManager::class.java)) {
            "Health Connect is not available"
        }
    val executor: Executor = Executors.newSingleThreadExecutor()
    override val store: MutableList<Any> = mutableListOf()

    override suspend fun insertRecords(records: List<*>): Any? {
        val outcome = HealthRecordInserter(this, records.map { it as HealthRecord })()
        synchronized(store) { store.addAll(records.filterNotNull()) }
        return outcome
    }

    /**
     * Pages through the records kept in store, oldest first, PAGE_SIZE a page. The kept records
     * carry no data origin, so allowedKeys selects nothing out.
     */
    override suspend fun fetchPage(request: PageRequest): PageResponse {
        val window = request.timeRangeFilter
        val selected = synchronized(store) { store.toList() }
            .filterIsInstance<HealthRecord>()
            .filter { request.filterContext.isInstance(it) }
            .filter {
                val t = it.startInstant()
                (window.start == null || !t.isBefore(window.start)) && (window.end == null || t.isBefore(window.end))
            }
            .sortedBy { it.startInstant() }
        val from = request.pagingState?.toIntOrNull() ?: 0
        val to = minOf(from + PAGE_SIZE, selected.size)
        val next = if (to < selected.size) to.toString() else null
        return PageResponse(if (from < to) selected.subList(from, to) else emptyList(), next)
    }

    companion object {
        const val PAGE_SIZE = 1000
    }
}
