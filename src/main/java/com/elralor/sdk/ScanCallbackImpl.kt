package com.elralor.sdk

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

/** The LE scan callback of a BleClient (kind 0): each hit goes to BleClient.onScanResult with its advertised bytes. */
class ScanCallbackImpl(@JvmField val kind: Int, @JvmField val target: Any?) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val scanRecord = result.scanRecord?.bytes ?: ByteArray(0)
        BleClient.onScanResult(target as BleClient, result.device, scanRecord)
    }
}
