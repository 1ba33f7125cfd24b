/*
 * Logs a debug start line for the device, then returns the list produced by LoadAllDataAction over
 * the device's accessor, throwing when that accessor is null.
 */
package com.elralor.sdk

import unnamed.StringUtils

class LoadAllDataCoroutine(private val device: BleContext) {
    @Throws(Throwable::class)
    suspend operator fun invoke(subject: Map<*, *>): List<*> {
        val logMsg = StringUtils.buildDeviceTag("Device ", device.deviceId, ": loadAllData started", LogHolder)
        val instance = LogHolder.logger
        val level = LogLevel.Debug
        // Logs only when the configured level compares at or below Debug.
        if ((instance.holder as ConfigHolder).config.compareTo(level) <= 0) {
            instance.log(level, logMsg, null)
        }

        val conn = device.accessor
        if (conn == null) {
            throw Exception("Connection is null")
        }

        return LoadAllDataAction(device, conn).execute()
    }
}
