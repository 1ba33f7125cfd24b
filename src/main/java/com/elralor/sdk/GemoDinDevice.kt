package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible

/**
 * The GemoDin analyzer (model ByteUtil.GEMODIN_MODEL), read over a classic Bluetooth serial-port
 * socket, all at once: loading connects it at its address on the serial-port service
 * (ConnectionOwner.uuid) as a session's connection and runs the session's chain (CollectDevices:
 * start, which asks the analyzer's status and sets its clock; the load of all its analyses; the
 * disconnect, which closes the socket), returning the chain's list of AnalysisRecord.
 */
class GemoDinDevice(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : AnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    override fun loadAsync(): Deferred<*> = scanner.scope.async(Dispatchers.IO) {
        val app = ScannerRegistry.applicationContext()
        val analyzer = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)
        val socket = analyzer.createRfcommSocketToServiceRecord(ConnectionOwner.uuid)
        runInterruptible { socket.connect() }
        val session = DeviceSession(address)
        session.connection = Connection(socket)
        CollectDevices(session).invoke(emptyMap<Any?, Any?>())
    }

    companion object {
        const val MODEL = ByteUtil.GEMODIN_MODEL
    }
}
