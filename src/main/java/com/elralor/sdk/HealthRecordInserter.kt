/*
 * Converts each record with toHealthRecord and inserts the list through healthConnectManager on
 * its executor, suspending until OutcomeContinuationReceiver resumes the continuation.
 */
package com.elralor.sdk

import kotlinx.coroutines.suspendCancellableCoroutine

class HealthRecordInserter(private val state: HealthRecordStore, private val recordsToInsert: List<HealthRecord>) {
    suspend operator fun invoke(): Any? =
        suspendCancellableCoroutine<Any?> { cont ->
            state.healthConnectManager.insertRecords(
                recordsToInsert.map { it.toHealthRecord() },
                state.executor,
                OutcomeContinuationReceiver(cont),
            )
        }
}
