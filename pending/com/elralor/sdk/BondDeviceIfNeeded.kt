package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

class BondDeviceIfNeeded(
    private val device: Controller
) {
    suspend fun run() {
        val pipeline = device.pipeline()
        // A bond request is made only when the pipeline returns false.
        if (!pipeline.execute()) {
            val defaultValue = DeviceDefaults.value
            val componentHolder = device.componentHolder
            val address = device.address
            // With no Bluetooth settings nothing happens. The createBond result is not checked.
            val connectionSettings = componentHolder.settings.bluetooth as ConnectionSettings?
                ?: return
            (connectionSettings.adapter as BluetoothAdapter)
                .getRemoteDevice(address)
                .createBond()
        }
    }
}
