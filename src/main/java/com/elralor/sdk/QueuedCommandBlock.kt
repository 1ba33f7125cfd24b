package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A queued device command (the collector's ConnectDevice): runs it, then holds the device back
 * (BLOCKED) from that time on, until ChannelHolder.refreshBlockedDevices frees it, and tells Dart.
 * callback is the setting its enqueuer passes with it (ServiceTickLoop's ScanConfig(1)); no file
 * shows what it does.
 */
class QueuedCommandBlock(
    private val holder: ChannelHolder,
    private val device: Device2,
    private val callback: Any?,
    private val command: suspend () -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            command()
        } finally {
            val collectorState = holder.deviceState as CollectorState
            val entry = (collectorState.deviceMap as AddressMap)[device.address()] as DeviceEntry?
            if (entry != null) {
                entry.state = QueueState.BLOCKED
                entry.stateTime = System.currentTimeMillis()
            }
            (collectorState.statusCallback as DeviceCallback?)?.invoke(StatusEvent(device.address(), QueueState.BLOCKED))
        }
    }
}
