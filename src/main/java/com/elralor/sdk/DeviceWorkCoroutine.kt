/*
 * Runs the work for one queued device. It marks the device DOWNLOADING, notifies the queue
 * listener and calls onQueued, then runs the onError callback as the work itself. On success the
 * device is handed back to the queue through complete; on failure it is marked BLOCKED and
 * reported as RECENT_ERROR.
 */
package com.elralor.sdk

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ChannelHolder.deviceWorkCoroutine(
    device: Device2,
    onQueued: () -> Unit,
    onError: suspend () -> Unit
) {
    // Only a device whose entry is still IN_QUEUE is started; a missing or already running device
    // returns at once.
    if (deviceQueue.devices[device.address()]?.state != BleState.IN_QUEUE) return

    val queue = deviceQueue
    val address = device.address()
    val action = queue.devices[address]
    if (action != null) {
        action.state = BleState.DOWNLOADING
        action.timestamp = System.currentTimeMillis().toDouble().toLong()
    }
    queue.listener?.invoke(DeviceStatus(address, DeviceStatusType.DOWNLOADING))

    onQueued()

    val logger = Logging.logger
    val message = "Start executing: ${device.name()} : ${device.address()}"
    if (logger.config.minSeverity <= Severity.Debug) {
        logger.log(Severity.Debug, message, null)
    }

    try {
        onError()
    } catch (e: CancellationException) {
        // A cancelled work still hands the device back, so it does not stay DOWNLOADING.
        deviceQueue.complete(device)
        throw e
    } catch (e: Exception) {
        // Any other failure blocks the device and skips complete.
        deviceQueue.onDeviceFailed(device, e)

        return
    }

    try {
        // A failure inside complete also blocks the device.
        deviceQueue.complete(device)
    } catch (e: Exception) {
        deviceQueue.onDeviceFailed(device, e)
    }
}

// Blocks the failed device for a while and reports the failure.
private fun LoggerConfigHolder.onDeviceFailed(device: Device2, e: Exception) {
    val logger = Logging.logger
    val message = "Failed work with device: ${device.name()} : ${device.address()}"
    val severity = Severity.Warn
    if (logger.config.minSeverity <= severity) {
        logger.log(severity, message, null)
    }
    // This check only logs; a missing entry still gets the listener event and the exception log.
    if (devices[device.address()] == null && logger.config.minSeverity <= severity) {
        logger.log(severity, "ERROR, DEVICE IS NULL", null)
    }
    val action = devices[device.address()]
    if (action != null) {
        action.state = BleState.BLOCKED
        action.timestamp = System.currentTimeMillis().toDouble().toLong()
        action.blockedFor = 10L
    }
    listener?.invoke(DeviceStatus(device.address(), DeviceStatusType.RECENT_ERROR))
    if (logger.config.minSeverity <= severity) {
        logger.log(severity, "", e)
    }
}
