package com.elralor.sdk

/**
 * The MedKit collector's download queue as its worker uses it: the entries by address, the status
 * callback into Dart, and the step that ends a device's download.
 */
class LoggerConfigHolder(private val state: CollectorState) {
    @Suppress("UNCHECKED_CAST")
    val devices: MutableMap<String, DeviceEntry>
        get() = state.deviceMap as MutableMap<String, DeviceEntry>

    val listener: DeviceCallback?
        get() = state.statusCallback as DeviceCallback?

    /**
     * Ends a finished download the way a queued command ends: the device is held back (BLOCKED)
     * from now on, until ChannelHolder.refreshBlockedDevices frees it, and Dart is told.
     */
    fun complete(device: Device2) {
        val entry = devices[device.address()]
        if (entry != null) {
            entry.state = QueueState.BLOCKED
            entry.stateTime = System.currentTimeMillis()
        }
        listener?.invoke(StatusEvent(device.address(), QueueState.BLOCKED))
    }
}

/** The collector's download queue, kept in its deviceState slot. */
val ChannelHolder.deviceQueue: LoggerConfigHolder
    get() = LoggerConfigHolder(deviceState as CollectorState)

/** When the entry's state was set, in epoch milliseconds. */
var DeviceEntry.timestamp: Long
    get() = stateTime
    set(value) {
        stateTime = value
    }

/** How long, in seconds, a blocked entry is held back. */
var DeviceEntry.blockedFor: Long
    get() = blockSeconds.toLong()
    set(value) {
        blockSeconds = value.toInt()
    }
