/*
 * When bondState shows the device unbonded, it looks up the remote device by address on the held
 * BluetoothAdapter and calls createBond; a missing AdapterHolder ends the call quietly.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

class BondDeviceIfNeeded(
    private val device: DeviceLoadRequest
) {
    suspend fun run() {
        val pipeline = device.bondState()
        if (!pipeline.isBonded()) {
            val defaultValue = LogHolder.logger
            val componentHolder = device.loader
            val address = device.address
            val connectionSettings = componentHolder.bluetooth.value as AdapterHolder?
                ?: return
            (connectionSettings.adapter as BluetoothAdapter)
                .getRemoteDevice(address)
                .createBond()
        }
    }
}
