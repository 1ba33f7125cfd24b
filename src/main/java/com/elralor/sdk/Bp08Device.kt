package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible

/**
 * The BP08 blood-pressure monitor (model "contec-bp08abt"), read over a classic Bluetooth (RFCOMM)
 * socket, all at once: loading connects it at its address on the serial-port service
 * (ConnectionOwner.uuid) and serves the socket with the connected thread (BluetoothConnectionThread,
 * role 1), whose response handler (a TaggedHolder on a ResponseCodec, at handshake state 0) answers
 * the monitor and keeps its stored records; once the monitor closes the link (the thread ends), the
 * session is closed and BloodDataReader turns the records into BloodPressureAnalysis and closes the
 * socket. The session's flags are static: one monitor is read at a time, off the main thread.
 */
class Bp08Device(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : AnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    override fun loadAsync(): Deferred<*> = scanner.scope.async(Dispatchers.IO) {
        val app = ScannerRegistry.applicationContext()
        val monitor = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice(address)
        Bp08Session.closed = false
        Bp08Session.stopped = false
        Bp08Session.ready = false
        val session = Bp08Session()
        session.device = monitor
        // writeResponse reads no kind: chosen 0.
        session.position = TaggedHolder(0, ResponseCodec(), 0)
        val socket = monitor.createRfcommSocketToServiceRecord(ConnectionOwner.uuid)
        session.socket = socket
        socket.connect()
        val owner = ConnectionOwner()
        owner.holder.value = session.position
        val connected = BluetoothConnectionThread(owner, socket)
        connected.start()
        runInterruptible { connected.join() }
        Bp08Session.closed = true
        suspendCoroutineUninterceptedOrReturn<Any?> { BloodDataReader(session, null).invoke(this, it) }
    }

    companion object {
        const val MODEL = "contec-bp08abt"
    }
}
