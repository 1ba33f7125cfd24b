package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * Pipeline step that disconnects a device: its connection's socket is closed and the session is
 * left without a connection. A session with no connection is left as it is. The params map is not
 * read and completion is not used.
 */
class DisconnectStep(
    private val device: DeviceSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (Map<*, *>) -> Unit {
    override suspend fun invoke(params: Map<*, *>) {
        val connection = device.connection ?: return
        device.connection = null
        connection.socket.close()
    }
}
