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
}
