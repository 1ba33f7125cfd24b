/*
 * Reads all data through the client's connection accessor, failing when no accessor is set.
 */
package com.elralor.sdk

class ConnectionReader(
    private val client: BleContext
) {

    suspend fun read(): List<*> {
        val connection = client.accessor ?: throw Exception("Connection is null")
        return EventDispatcher2(
            client,
            connection
        ).readAll() as List<*>
    }
}
