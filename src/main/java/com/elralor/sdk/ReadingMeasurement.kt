package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/** Builds the GATT peripheral for a scanned one, running in [scope] (as SdkHelpers2.buildScanSession does for an advertisement). */
object ReadingMeasurement {
    fun buildScanSession(scope: CoroutineScope, peripheral: ScannedPeripheral): BluetoothDevice2 =
        BluetoothDevice2(scope, peripheral.device, peripheral.context)
}
