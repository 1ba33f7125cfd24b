/*
 * Builds a ConnectionFrame from the context and its accessor and runs it; a null accessor throws.
 */
package com.elralor.sdk

class ConnectionWriter(
    private val connector: BleContext,
) {
    suspend fun writeConnection() {
        val connection = connector.accessor ?: throw Exception("Connection is null")
        val decoded = ConnectionFrame(connector, connection)
        decoded.execute()
    }
}
