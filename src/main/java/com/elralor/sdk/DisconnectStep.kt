package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * Pipeline step that disconnects a device: its connection's socket is closed and the session is
 * left without a connection. A session with no connection is left as it is. Its result is an empty
 * list, the chain's last result, which the chain's completion step (EmptyListContinuation) takes. The
 * params map is not read and completion is not used. Made for a BLE controller (the sync chain, DeviceSyncAction), it
 * is that controller's disconnect step (DisconnectBlock).
 */
class DisconnectStep private constructor(
    private val target: Any,
) : Function2<Any?, Any?, Any?> {
    constructor(device: DeviceSession, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?) : this(device as Any)

    constructor(controller: BleContext, @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?) : this(controller as Any)

    override fun invoke(params: Any?, continuation: Any?): Any? {
        if (target is BleContext) {
            return DisconnectBlock(target, null).invoke(params, continuation)
        }
        val device = target as DeviceSession
        val connection = device.connection ?: return emptyList<Any?>()
        device.connection = null
        connection.socket.close()
        return emptyList<Any?>()
    }
}
