/*
 * Starts Bluetooth pairing with the request's address unless its bond state already reports
 * bonded.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

class BondDevice(
    private val request: DeviceLoadRequest
) {

    suspend fun bond() {
        if (!request.bondState().isBonded()) {
            // A null adapter holder skips bonding silently.
            val address = request.address
            (request.loader.bluetooth.value as AdapterHolder?)?.let {
                (it.adapter as BluetoothAdapter).getRemoteDevice(address).createBond()
            }
        }
    }
}
