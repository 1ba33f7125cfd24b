package com.elralor.sdk

import android.bluetooth.BluetoothProfile
import java.util.UUID
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * The NC150 thermometer (model "microlife-nc150bt"), a GATT peripheral whose stored readings are read
 * all at once: loading connects it at its address (BluetoothDevice2; DeviceConnectSuspend keeps the
 * accessor on its BleContext), collects its frame characteristic and hands each frame to
 * MicrolifeResponseParser on a MicrolifeLink, which answers each stored reading with GET_DATA (the
 * thermometer then sends the next one) and decodes it as a ReadingResult; the load returns the
 * readings once the link closes (the thermometer goes off the link, or sends nothing for
 * IDLE_MILLIS). No file gives the service's characteristics or the wait: chosen.
 */
class Nc150Device(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : AnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    override fun loadAsync(): Deferred<*> = scanner.scope.async {
        val context = BleContext()
        context.deviceId = address
        val peripheral = connectPeripheral(this, context, address)
        channelFlow<Any?> {
            val link = MicrolifeLink(context, listOf(COMMANDS), this, IDLE_MILLIS)
            val parser = MicrolifeResponseParser(link, ReadingScope(this))
            launch {
                peripheral.connectionState.first { it == BluetoothProfile.STATE_DISCONNECTED }
                link.close()
            }
            link.awaitNextFrame()
            launch {
                context.accessor.getCharacteristic(FRAMES).collect { parser.onResponse(it as ByteArray) }
            }
            link.closed.await()
            coroutineContext.cancelChildren()
        }.toList()
    }

    companion object {
        const val MODEL = "microlife-nc150bt"

        /** The characteristic the thermometer notifies its frames on (chosen). */
        @JvmField
        val FRAMES: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")

        /** The characteristic the app writes its commands to (chosen). */
        @JvmField
        val COMMANDS: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")

        /** How long the link waits for the next frame before it closes (chosen). */
        const val IDLE_MILLIS = 10_000L
    }
}
