package com.elralor.sdk

import android.bluetooth.BluetoothAdapter
import java.io.IOException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible

/**
 * The AMP-01 urine-strip analyser (model "etta-amp01"), read over a classic Bluetooth serial-port
 * link, all at once: loading asks U60's Bluetooth role for the link (U60.e: it bonds the analyser
 * and names the serial-port service), opens that socket, sends the records request and hands what
 * comes back to U60's frame reader (U60.d on the analyser's s4), which keeps each record of a
 * type-5 frame as UrineStripAnalysisData; the load returns them once the reader reports the last
 * records frame (code 5) or the analyser drops the link, and closes the socket. No file gives the
 * request: chosen (REQUEST).
 */
class Amp01Device(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : AnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    override fun loadAsync(): Deferred<*> = scanner.scope.async(Dispatchers.IO) {
        val app = ScannerRegistry.applicationContext()
        val bluetooth = U60(app, 0)
        val link = bluetooth.e(address).block as Me
        val socket = (bluetooth.b as BluetoothAdapter).getRemoteDevice(link.address).createRfcommSocketToServiceRecord(link.uuid)
        val reader = U60(s4(address))
        try {
            runInterruptible {
                socket.connect()
                socket.outputStream.write(REQUEST)
                socket.outputStream.flush()
                val input = socket.inputStream
                val buffer = ByteArray(1024)
                while (true) {
                    val length = input.read(buffer)
                    if (length < 0 || reader.d(length, buffer) == 5.toByte()) {
                        break
                    }
                }
            }
        } catch (e: IOException) {
            // The analyser dropped the link: the records read so far stand.
        } finally {
            socket.close()
        }
        ArrayList((reader.b as Js0).a)
    }

    companion object {
        const val MODEL = "etta-amp01"

        /** The records request (chosen): the 0x93 lead byte, 0x8E, three zero bytes and the frame type asked for, 5 (records). */
        @JvmField
        val REQUEST = byteArrayOf(0x93.toByte(), 0x8E.toByte(), 0, 0, 0, 5)
    }
}
