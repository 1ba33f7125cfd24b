/*
 * Logs a debug line naming the device, then passes the context and its accessor to AllDataLoader;
 * a null accessor throws instead.
 */
package com.elralor.sdk

suspend fun DeviceDataLoader2(key: BleContext): Any? {
    val LOG_TAG = LogHolder
    val message = "Device ${key.deviceId}: loadAllData"
    val level = LogLevel.Debug
    if (LOG_TAG.config.minSeverity <= level) {
        LOG_TAG.log(level, message, null)
    }
    val conn = key.accessor
    return if (conn != null) {
        AllDataLoader(key,conn).load()
    } else throw Exception("Connection is null")
}
