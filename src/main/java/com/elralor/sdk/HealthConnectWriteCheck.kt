/*
 * Inserts a single health record through the session's client and replies on the Flutter channel:
 * false if the insert throws, otherwise true.
 */
package com.elralor.sdk

import io.flutter.plugin.common.MethodChannel

class HealthConnectWriteCheck(
    private val owner: HealthSession,
    private val request: HealthRecord,
    private val result: MethodChannel.Result
) {
    suspend fun check() {
        try {
            val client = owner.healthConnectClient as HealthClient
            val records = listOf(request)
            client.insertRecords(records)
        } catch (exception: Exception) {
            result.success(false)
            return
        }
        try {
            // If sending true throws, false is sent instead.
            result.success(true)
        } catch (exception: Exception) {
            result.success(false)
        }
    }
}
