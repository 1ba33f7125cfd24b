package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

class BondDeviceAction2(
    private val device: DeviceSession
) {
    suspend fun run() {
        val pipeline = device.pipeline()
        // Bonding is attempted only when the pipeline returns false.
        if (!pipeline.execute()) {
            val componentHolder = device.componentHolder
            val address = device.address
            // Without Bluetooth settings the method returns quietly and no bond is attempted.
            val connectionSettings = componentHolder.settings.bluetooth as ConnectionSettings?
                ?: return
            (connectionSettings.adapter as BluetoothAdapter)
                .getRemoteDevice(address)
                .createBond()
        }
    }
}
