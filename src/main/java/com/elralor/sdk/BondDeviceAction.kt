package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

/**
 * Starts bonding with the session's device when it is not bonded yet.
 */
class BondDeviceAction(private val session: DeviceLoadRequest) {

    suspend fun run() {
        // Bonding is requested only for an unbonded device and only when an adapter holder exists;
        // otherwise nothing happens.
        val bonded = session.bondState().isBonded()
        if (!bonded) {
            LogHolder.logger
            val manager = session.loader
            val address = session.address
            val holder = manager.bluetooth.value as AdapterHolder?
            if (holder != null) {
                (holder.adapter as BluetoothAdapter).getRemoteDevice(address).createBond()
            }
        }
    }
}
