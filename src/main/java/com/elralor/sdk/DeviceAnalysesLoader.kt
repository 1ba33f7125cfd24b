/*
 * Reads analysis records through a command client; throws when the session has no connection.
 */
package com.elralor.sdk

class DeviceAnalysesLoader(
    private val device: DeviceSession
) {
    suspend fun load(): List<AnalysisRecord> {
        val connection = device.connection ?: throw Exception("Connection is null")
        return DeviceCommandClient(device, connection).readAnalyzes()
    }
}
