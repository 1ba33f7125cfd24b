package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The MedKit scanner's LE scan, shared by the scanner (enabled) and the collector (collecting):
 * dispatch runs the scan while either wants it. Each result whose model DeviceRegistry supports is
 * kept in results by address and emitted on clock.
 */
class ScannerSettings(private val context: Context) {
    @JvmField var enabled = false
    @JvmField var collecting = false
    @JvmField var lastRestartTime = 0L
    @JvmField val results = AddressMap()
    @JvmField val clock = MutableSharedFlow<Device2>(extraBufferCapacity = 64)
    private var scanning = false

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val record = result.scanRecord
            val serviceData = record?.serviceData?.entries?.associate { it.key.toString() to it.value }
            val manufacturerData = record?.manufacturerSpecificData?.let { data ->
                (0 until data.size()).associate { data.keyAt(it) to data.valueAt(it) }
            }
            val name = record?.deviceName ?: result.device.name
            val device = DeviceRegistry.find(name, result.device.address, serviceData, manufacturerData) ?: return
            results[device.address()] = ScanResultEntry(device, System.currentTimeMillis())
            clock.tryEmit(device)
        }
    }

    @Synchronized
    fun dispatch() {
        if (enabled || collecting) start() else stop()
    }

    @Synchronized
    fun restart() {
        stop()
        dispatch()
    }

    /** Drops the results not seen again within STALE_MILLIS. */
    fun cleanup() {
        val now = System.currentTimeMillis()
        results.entries.removeIf { now - (it.value as ScanResultEntry).seenAt > STALE_MILLIS }
    }

    private fun start() {
        if (scanning) return
        val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner ?: return
        scanner.startScan(callback)
        scanning = true
    }

    private fun stop() {
        if (!scanning) return
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner?.stopScan(callback)
        scanning = false
    }

    /** The found devices by id (their address) as collector entries, kept as DeviceEmitter stores them. */
    @JvmField val devices = java.util.concurrent.ConcurrentHashMap<String, DeviceEntry>()

    /** Brings the found devices up to date: the results not seen again within STALE_MILLIS are dropped, and their entries with them. */
    fun refresh() {
        cleanup()
        devices.keys.retainAll(results.keys)
    }

    companion object {
        const val STALE_MILLIS = 60_000L
    }
}
