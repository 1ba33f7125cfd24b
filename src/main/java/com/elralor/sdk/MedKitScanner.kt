package com.elralor.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.function.Supplier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * The MedKit scanner (ScannerRegistry.currentScanner): the shared LE scan (settings), the paired
 * devices (scanner), the scope its scan flows run in, and the collector. An error no flow catches
 * is logged by the MedKit exception handler.
 */
class MedKitScanner(private val context: Context) {
    @JvmField val settings = ScannerSettings(context)

    /** Calls into Dart are made on the main thread, so the scan flows and the collector run there. */
    private val mainThread = Handler(Looper.getMainLooper()).let { handler -> Executor { handler.post(it) } }.asCoroutineDispatcher()

    @JvmField val scope = CoroutineScope(SupervisorJob() + mainThread + ExceptionHandler(CoroutineExceptionHandler.Key, 2))

    /** The devices paired with the phone, by name (the model) and address. */
    @SuppressLint("MissingPermission")
    @JvmField val scanner = Supplier<List<PairedDeviceInfo>> {
        bluetoothManager().adapter?.bondedDevices.orEmpty().map { PairedDeviceInfo(it.name, it.address, null, null) }
    }

    @JvmField val collection = DeviceCollection(
        settings,
        ChannelHolder(null, settings, CoroutineScope(SupervisorJob() + mainThread + ExceptionHandler(CoroutineExceptionHandler.Key, 2)), CollectorState()),
        CollectorContext { scope },
    )

    /** Stops the scan flows Dart started (each ends, telling Dart the scan is done) and the scan itself unless the collector uses it. */
    fun stop() {
        scope.coroutineContext.cancelChildren()
        settings.enabled = false
        settings.dispatch()
    }

    /** Checks that the phone has a Bluetooth adapter to scan with. */
    fun prepare() {
        checkNotNull(bluetoothManager().adapter) { "Bluetooth is not available" }
    }

    private fun bluetoothManager() = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
}
