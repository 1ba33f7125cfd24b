package com.elralor.sdk

import android.bluetooth.BluetoothAdapter

/**
 * Starts bonding with the session's device when it is not bonded yet.
 */
class BondDeviceAction(private val session: DeviceSession) {

    suspend fun run() {
        // Bonding is requested only for an unbonded device and only when an adapter holder exists;
        // otherwise nothing happens.
        val bonded = session.connection().isBonded() as Boolean
        if (!bonded) {
            DebugLevel.current
            val manager = session.manager
            val address = session.address
            val holder = manager.bluetooth.adapterHolder as AdapterHolder?
            if (holder != null) {
                (holder.adapter as BluetoothAdapter).getRemoteDevice(address).createBond()
            }
        }
    }
}
