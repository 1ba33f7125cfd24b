package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context

/** A peripheral the MedKit scanner found: the platform device at [address], and the app's context it connects with. */
class ScannedPeripheral(address: String) {
    @JvmField val context: Context = ScannerRegistry.applicationContext()
    @JvmField val device: BluetoothDevice =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)
}
