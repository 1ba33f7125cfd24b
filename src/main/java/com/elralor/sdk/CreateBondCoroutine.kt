/*
 * Starts platform bonding with the request's address when it is not yet bonded, then returns
 * without waiting; nothing happens when no adapter is held.
 */
package com.elralor.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

@SuppressLint("MissingPermission")
internal suspend fun DeviceLoadRequest.createBondCoroutine() {
    if (!bondState().isBonded()) {
        val gattHandle = this.loader
        val deviceIdentifier = this.address
        val bluetoothManager = gattHandle.bluetooth
        val adapter = bluetoothManager.value as AdapterHolder?
        if (adapter != null) {
            (adapter.adapter as BluetoothAdapter).getRemoteDevice(deviceIdentifier).createBond()
        }
    }
}
