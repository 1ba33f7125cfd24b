/*
 * Handles messages on the main looper, branching on what to drive the shared scanner: reporting
 * states to the BaseScanner listener, starting a writer, stopping and restarting LE scans, and
 * opening GATT connections. The branches read and update the scanner's own fields (state,
 * scanning, callbacks, gatt list, handler). Code 6 re-posts itself on the scanner's handler, so a
 * scan repeats every arg1 seconds while scanning stays true. Code 4 ends that cycle by clearing
 * scanning, after which a pending code 6 does nothing.
 */
package com.elralor.sdk

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message

class BluetoothScanHandler(
    @JvmField val bluetooth: BleScanner,
    @JvmField val adapter: BluetoothAdapter?,
) : Handler(Looper.getMainLooper()) {

    /**
     * Set when a code 1 message starts a writer. The next code 1 message clears it instead of
     * starting another writer, and so does any code 1 whose state is not 17.
     */
    @JvmField
    var connecting = false

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                // The listener hears the state before the check, so every code 1 message reports
                // it, even when no writer starts.
                BaseScanner.listener?.onStateChanged(bluetooth.state)
                if (bluetooth.state != 17 || connecting) {
                    connecting = false
                    return
                }
                connecting = true
                // Throws ClassCastException if the scanner is not an ActiveBleScanner, and the
                // instance!! on the next line throws if that instance is null.
                val scanner = bluetooth as ActiveBleScanner
                val writer = BluetoothWriter((ActiveBleScanner.instance)!!)
                ActiveBleScanner.writer = writer
                writer.scanner = scanner
                writer.start()
            }

            2 -> BaseScanner.listener?.onDeviceName(msg.obj as String)

            // The address, name, rssi and scan record come from the message's Bundle. The name is
            // tested against each of the listener's name filters, and name!! throws if the Bundle
            // has no name.
            3 -> {
                if (BaseScanner.listener != null) {
                    val data = msg.data
                    var h = BaseScanner.listener!!
                    val address = data.getString("address")
                    val name = data.getString("name")
                    val rssi = data.getInt("rssi")
                    val extraBytes = data.getByteArray("scanRecord")
                    for (s in (h.nameFilters)!!) {
                        if (NameMatcher.matches(name!!, s!!, false)) {
                            h.deviceCallback!!
                            throw ScanResultError()
                        }
                    }
                }
            }

            4 -> {
                bluetooth.scanning = false
                if (adapter != null) {
                    // The callback is created only if missing, so stopLeScan gets the same
                    // instance that startLeScan registered in the code 6 branch.
                    if (bluetooth.leScanCallback == null) {
                        bluetooth.leScanCallback = BleScanCallback(bluetooth)
                    }
                    adapter.stopLeScan(bluetooth.leScanCallback)
                }
                // Reports 4, the message code itself, as the new state.
                BaseScanner.listener?.onStateChanged(msg.what)
            }

            21 -> {
                BuildInfo2.logLevel
                bluetooth.state = 21
                val device = msg.obj as BluetoothDevice
                val appContext = bluetooth.context
                // One GATT callback is created lazily and shared by every connection. Each new
                // gatt is added to gatts only when that list is non-null.
                if (bluetooth.gattCallback == null) {
                    bluetooth.gattCallback = MultiModeGattCallback(0, bluetooth)
                }
                val gatt = device.connectGatt(appContext, false, bluetooth.gattCallback, BluetoothDevice.TRANSPORT_LE)
                bluetooth.gatts?.add(gatt)
            }

            20 -> {
                // Moves to state 18 unless the state is 17.
                if (bluetooth.state != 17) {
                    BuildInfo2.logLevel
                    bluetooth.updateState(18)
                }
            }

            6 -> {
                if (bluetooth.scanning) {
                    // arg1 is the restart interval in seconds. For example, 10 gives a 10000 ms
                    // delay below.
                    val time = msg.arg1
                    BuildInfo2.logLevel
                    val h = bluetooth.bluetoothAdapter
                    if (h != null && h.isEnabled) {
                        if (bluetooth.scanning) {
                            bluetooth.stopScan()
                        }
                        // If clearing the results throws NoClassDefFoundError, the re-post and
                        // restart are skipped and only the stack trace is printed.
                        var error: NoClassDefFoundError? = null
                        try {
                            bluetooth.scanResults.clear()
                        } catch (e: NoClassDefFoundError) {
                            error = e
                        }
                        if (error == null) {
                            val h2 = bluetooth.handler
                            try {
                                // Re-post this message so the scan restarts after the given number of seconds
                                h2.removeMessages(6)
                                val message = Message()
                                message.what = 6
                                message.arg1 = time
                                h2.sendMessageDelayed(message, (time * 1000).toLong())
                                // Set before startLeScan so the re-posted message finds scanning
                                // true and keeps the cycle going.
                                bluetooth.scanning = true
                                if (bluetooth.leScanCallback == null) {
                                    bluetooth.leScanCallback = BleScanCallback(bluetooth)
                                }
                                h.startLeScan(bluetooth.leScanCallback)
                            } catch (e: NoClassDefFoundError) {
                                error = e
                            }
                        }
                        error?.printStackTrace()
                    }
                    // Reported after every code 6 message handled while scanning, even when the
                    // adapter is off.
                    BaseScanner.listener?.onStateChanged(4)
                }
            }
        }
    }

    /** The adapter state the Bluetooth state receiver (kind 3) last reported. */
    @JvmField
    var bluetoothEnabled = true

    /**
     * Only stores the flag. handleMessage never reads it.
     */
    fun setBluetoothEnabled(enabled: Boolean) {
        bluetoothEnabled = enabled
    }
}
