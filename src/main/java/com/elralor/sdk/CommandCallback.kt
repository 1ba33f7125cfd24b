package com.elralor.sdk

/** Runs a command queued for a collected device (ChannelHolder.enqueueDeviceCommand). */
fun interface CommandCallback {
    suspend fun run(device: Device2, command: DeviceCommand)
}
