package com.elralor.sdk

/**
 * Emits a device and records it in the [registry].
 */
class DeviceEmitter internal constructor(
    private val registry: ScannerSettings,
) {
    suspend fun emit(device: Device2) {
        registry.clock.emit(device)
        registry.devices[device.deviceId()] = DeviceEntry(device)
        // Refresh runs last, after the new entry is stored.
        registry.refresh()
    }
}
