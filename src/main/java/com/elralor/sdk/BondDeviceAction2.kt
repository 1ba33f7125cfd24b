/*
 * Starts Android Bluetooth bonding for the request's address only when bondState reports no bond;
 * when the loader's bluetooth value is null it returns without bonding.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

class BondDeviceAction2(
    private val device: DeviceLoadRequest
) {
    suspend fun run() {
        val pipeline = device.bondState()
        if (!pipeline.isBonded()) {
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
