package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

/**
 * Asks the adapter of [loader]'s Bluetooth settings to bond with [device]'s address. With no
 * Bluetooth settings nothing happens; the createBond result is not checked.
 */
class BondTask(private val device: DeviceLoadRequest, private val loader: ComponentHolder) {
    fun run() {
        val adapterHolder = loader.bluetooth.value as AdapterHolder? ?: return
        (adapterHolder.adapter as BluetoothAdapter).getRemoteDevice(device.address).createBond()
    }
}
