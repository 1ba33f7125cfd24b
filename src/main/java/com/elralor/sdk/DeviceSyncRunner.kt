/*
 * Logs a syncTime debug line for the device, then builds a BleClient over its accessor and writes
 * the time-sync command; the map argument is ignored.
 */
package com.elralor.sdk

class DeviceSyncRunner(private val device: BleContext) : suspend (Map<*, *>) -> Unit {

    override suspend fun invoke(values: Map<*, *>) {
        val logger = LogHolder
        val message = "Device ${device.deviceId}: syncTime"
        val debug = LogLevel.Debug
        if ((logger.holder as ConfigHolder).config.compareTo(debug) <= 0) {
            logger.log(debug, message, null)
        }
        // Throws before any write when the device has no accessor.
        val h = device.accessor ?: throw Exception("Connection is null")
        val info = BleClient(device, h)
        info.initialize()
    }
}
