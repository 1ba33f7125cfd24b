package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the scale session that Payload.fetchResults waits on, the counterpart of
 * Payload.stopEBody: a client whose manager is active and scanning for the scale in the payload's
 * outputId, whose address waits as the connection to make, and the link that makes it.
 */
class ScaleConnectTask(
    private val payload: Payload,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val device = payload.outputId as Device2
        val manager = ScaleManager()
        manager.deviceName = device.name()
        manager.pendingConnection = device.address()
        manager.scanController = ScanController()
        manager.scanController.setScanning(true)
        manager.active = true
        ScaleBridge.client = ScaleClient(manager)
        // The session runs on its own (ScaleSessionLink): fetchResults waits on the connection state.
        ScaleSessionLink(payload, manager).start()
    }
}
