package com.elralor.sdk

import android.bluetooth.BluetoothProfile
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The scale session's link that ScaleConnectTask starts (on its own scope: fetchResults waits on the
 * connection state, not on it): it connects the scale waiting in the manager (pendingConnection) over
 * GATT, reports the connection to the payload (Payload.onConnectionState: the user profile applied, the
 * offline data asked for through the client, whose requests it writes to the scale), decodes each
 * measurement frame the scale notifies into a MicrolifeReading and answers it (FoldingState.measureResponse), with the body composition worked out
 * for the session's user (BodyCompositionMetrics on CSAlgorithmUtils), for Payload.onMicrolifeData, and
 * reports the link's end (DISCONNECTED, or FAILED when it could not be made); Payload.stopEBody's
 * disconnect (the connection's state listener told Disconnect) closes the link. No file gives the scale's
 * characteristics, its request or its frame: chosen (REQUEST, FRAMES, COMMANDS; a frame: 0xA5, 0x20,
 * year - 2000, month and day counted from 0 as MicrolifeReading keeps them, hour, minute, second, the
 * weight in 0.1 kg and the impedance in ohm, each two bytes low first).
 */
class ScaleSessionLink(private val payload: Payload, private val manager: ScaleManager) {
    fun start(): Job = CoroutineScope(Dispatchers.Default).launch { run() }

    private suspend fun run() {
        val address = manager.pendingConnection as String
        val requests = Channel<ByteArray>(Channel.UNLIMITED)
        try {
            coroutineScope {
                val context = BleContext()
                context.deviceId = address
                val peripheral = connectPeripheral(this, context, address)
                val accessor = context.accessor
                manager.scanController?.setScanning(false)
                val session = ScaleSession()
                session.settings = ScaleSettings()
                session.connection = ScaleConnection()
                session.connection.state = BluetoothProfile.STATE_CONNECTED
                // Payload.stopEBody ends the session (the connection told it is down): the link closes with it.
                val link = this
                session.connection.listener = ConnectionStateListener { status ->
                    if (status == ScaleConnectionStatus.Disconnect) {
                        link.cancel()
                    }
                }
                manager.session = session
                ScaleBridge.client?.requests = requests
                launch {
                    accessor.getCharacteristic(FRAMES).collect { frame ->
                        // Each measurement is answered (as ValueHolder2.onMeasureResult answers one): the scale then sends the next.
                        decode(frame as ByteArray, session.user)?.let {
                            payload.onMicrolifeData(it)
                            requests.trySend(FoldingState.measureResponse)
                        }
                    }
                }
                launch {
                    for (request in requests) {
                        accessor.writeCharacteristic(COMMANDS, request)
                    }
                }
                payload.onConnectionState(ScaleConnectionState.CONNECTED)
                peripheral.connectionState.first { it == BluetoothProfile.STATE_DISCONNECTED }
                session.connection.state = BluetoothProfile.STATE_DISCONNECTED
                payload.onConnectionState(ScaleConnectionState.DISCONNECTED)
                cancel()
            }
        } catch (e: Exception) {
            if (e !is kotlinx.coroutines.CancellationException) {
                payload.onConnectionState(ScaleConnectionState.FAILED)
            }
        }
    }

    companion object {
        /** The characteristic the scale notifies its measurements on (chosen). */
        @JvmField
        val FRAMES: UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb")

        /** The characteristic the app writes its requests to (chosen). */
        @JvmField
        val COMMANDS: UUID = UUID.fromString("0000fff5-0000-1000-8000-00805f9b34fb")

        /** The offline-data request (chosen): 0xA5, 0x10. */
        @JvmField
        val REQUEST = byteArrayOf(0xA5.toByte(), 0x10)

        /** A measurement frame as a reading for user (its profile; male), or null when it is none. */
        @JvmStatic
        fun decode(frame: ByteArray, user: ScaleUser?): MicrolifeReading? {
            if (frame.size < 12 || frame[0] != 0xA5.toByte() || frame[1] != 0x20.toByte() || user == null) {
                return null
            }
            val weight = ByteReader2.unsignedShort(ByteReader2.readShort(frame.copyOfRange(8, 10))) / 10f
            val metrics = BodyCompositionMetrics()
            metrics.weight = weight
            metrics.gender = 1
            metrics.height = user.height.toFloat()
            metrics.age = user.age
            metrics.impedance = ByteReader2.unsignedShort(ByteReader2.readShort(frame.copyOfRange(10, 12))).toFloat()
            val metres = user.height / 100f
            return MicrolifeReading(
                2000 + ByteReader2.readByte(frame[2]), frame[3].toInt(), frame[4].toInt(), frame[5].toInt(), frame[6].toInt(), frame[7].toInt(),
                weight, weight / (metres * metres), metrics.totalFatRate, metrics.muscleSubstanceWeight / weight * 100f,
                metrics.skeletalMuscleMass, weight - metrics.softLeanMass - weight * metrics.totalFatRate / 100f, metrics.visceralFatRate,
            )
        }
    }
}
