/*
 * Runs Bluetooth LE scanning and GATT connections on top of BaseScanner, holding the adapter, the
 * scan callback and a background connection thread. Construction looks up the adapter only when
 * the device reports LE support, then builds the handler with that adapter and publishes the
 * handler and the command queue through BaseScanner. disconnectAll tears down in order: stop the
 * LE scan, cancel pending work, set the new state, unregister the state receiver, then disconnect
 * and close each GATT.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import java.util.UUID

abstract class BleScanner(val context: Context) : BaseScanner() {

    companion object {
        @JvmField
        val SOFTWARE_REVISION_UUID: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
    }

    var bluetoothAdapter: BluetoothAdapter? = null
    var connectionCallback: MultiModeGattCallback? = null
    var leScanCallback: BleScanCallback? = null
    var pendingDevices: MutableList<BluetoothDevice>? = null
    var scanning = false
    var scanThread: BluetoothConnectionThread? = null
    var connectionState: Int = 0

    init {
        scanState = 16
        // Without the LE feature the adapter stays null and discovered is not replaced, so
        // stopLeScan skips its stop call.
        val bluetoothAdapter = if (context.packageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
            (context.getSystemService("bluetooth") as BluetoothManager).adapter.also {
                discovered = arrayListOf()
            }
        } else {
            null
        }

        this.bluetoothAdapter = bluetoothAdapter
    }

    val stateReceiver: ActionReceiver = ActionReceiver(3, this)

    val queue: ArrayList<Any?> = arrayListOf()

    /**
     * Initializers run in textual order, so the handler receives the adapter set in the first init
     * block, or null.
     */
    val handler = BluetoothScanHandler(this, bluetoothAdapter)

    init {
        // The Bluetooth state receiver (kind 3) reaches the running scanner's handler here.
        BaseScanner.handler = handler
        // The writer reads its commands from the same queue checkQueue counts.
        commands = queue
    }

    /**
     * Holds this scanner's monitor, so two disconnectAll calls cannot run at once.
     */
    @Synchronized
    fun disconnectAll(scanState: Int) {
        stopLeScan()
        cancelPending()
        this.scanState = scanState
        unregisterStateReceiver()
        val gatts = gatts
        if (gatts != null && gatts.isNotEmpty()) {
            // The size is read once, and message 1 is sent for each index even when gattAt returns
            // null; on the first exception the method returns, so gatts keeps its old list.
            val size = gatts.size
            var index = 0
            while (index < size) {
                try {
                    gattAt(index)?.let {
                        it.disconnect()
                        it.close()
                    }
                    handler.sendEmptyMessage(1)
                    index++
                } catch (error: Exception) {
                    error.printStackTrace()
                    return
                }
            }
        }
        this.gatts = arrayListOf()
    }

    fun resetScan() {
        scanState = 17
        handler.sendEmptyMessage(1)
        val scanThread = scanThread
        if (scanThread != null && !scanThread.isInterrupted) {
            scanThread.interrupt()
            this.scanThread = null
        }
        connectionPhase = 0
    }

    fun cancelPending() {
        val scanThread = scanThread
        // A thread that is already interrupted is left in scanThread.
        if (scanThread != null && !scanThread.isInterrupted) {
            scanThread.interrupt()
            this.scanThread = null
        }
        handler.removeMessages(4)
        handler.removeMessages(20)
        connectionPhase = 0
        pendingStop = false
        discovered?.clear()
    }

    fun stopLeScan() {
        handler.removeMessages(4)
        scanning = false
        bluetoothAdapter?.let {
            // The stop call is handed the stored callback, and a new one is created only when none
            // exists yet.
            if (leScanCallback == null) {
                leScanCallback = BleScanCallback(this)
            }
            it.stopLeScan(leScanCallback)
        }
    }

    fun unregisterStateReceiver() {
        // Any exception is ignored, such as Android's error for a receiver that is not registered,
        // so repeated teardowns do not fail here.
        try {
            context.unregisterReceiver(stateReceiver)
        } catch (_: Exception) {
        }
    }



    /** Stops the running LE scan (the restart cycle's stop). */
    fun stopScan() {
        stopLeScan()
    }

    /**
     * Counts the same list that the init block hands to BaseScanner as commands.
     */
    override fun checkQueue(): Int = queue.size
}
