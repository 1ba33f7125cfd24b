/*
 * Runs a time-sync task on the controller's accessor in a coroutine scope; throws when the
 * accessor is null.
 */
package com.elralor.sdk

import kotlinx.coroutines.coroutineScope

class ConnectionSyncRunner(
    private val device: Controller
) {
    suspend fun run() {
        val accessor = device.accessor ?: throw Exception("Connection is null")
        val timeSyncTask = TimeSyncTask(device, accessor)
        coroutineScope(TimeSyncBlock(timeSyncTask, null))
    }
}
