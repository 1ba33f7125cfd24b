package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A queued device command: runs it through its callback, then holds the device back (BLOCKED) from
 * that time on, until ChannelHolder.refreshBlockedDevices frees it, and tells Dart.
 */
class QueuedCommandBlock(
    private val holder: ChannelHolder,
    private val device: Device2,
    private val callback: CommandCallback,
    private val command: DeviceCommand,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            callback.run(device, command)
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
