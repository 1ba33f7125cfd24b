/*
 * Throws when the session has no connection; otherwise runs a DeviceCommandClient over it,
 * ignoring the params map.
 */
package com.elralor.sdk

class StartConnection(private val owner: DeviceSession) : suspend (Map<*, *>) -> Unit {

    override suspend fun invoke(params: Map<*, *>) {
        val metadataExtractor = owner.connection as Connection?
        val connection = metadataExtractor ?: throw Exception("Connection is null")

        val devCmd = DeviceCommandClient(owner, connection)
        devCmd.execute()
    }
}
