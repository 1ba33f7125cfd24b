package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

suspend fun DeviceSession.bondDevice() {
    // Bonding starts only if the device is not bonded. Without an adapter wrapper, nothing
    // happens.
    val isAlreadyBonded = bondChecker().isBonded() as Boolean

    if (!isAlreadyBonded) {
        val adapterWrapper = gateway.connection.adapterWrapper as AdapterWrapper?
        if (adapterWrapper != null) {
            (adapterWrapper.adapter as BluetoothAdapter).getRemoteDevice(address).createBond()
        }
    }
}
