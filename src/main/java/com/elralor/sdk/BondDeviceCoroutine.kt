/*
 * Starts Bluetooth bonding with the request's address unless its bond state already reports
 * bonded.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

suspend fun DeviceLoadRequest.bondDevice() {
    val isAlreadyBonded = bondState().isBonded()

    if (!isAlreadyBonded) {
        // A null holder skips bonding without error.
        val adapterWrapper = loader.bluetooth.value as AdapterHolder?
        if (adapterWrapper != null) {
            (adapterWrapper.adapter as BluetoothAdapter).getRemoteDevice(address).createBond()
        }
    }
}
