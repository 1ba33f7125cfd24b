package com.elralor.sdk

import android.bluetooth.BluetoothProfile
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The BM1000C pulse oximeter (model "berrymed-bm1000c"), a GATT peripheral that notifies its
 * measurement frames. Its readings come as a stream: started, it connects the oximeter at its
 * address (BluetoothDevice2; DeviceConnectSuspend keeps the accessor on its BleContext), collects the
 * frame characteristic, and hands each frame's reading (Bm1000cFrameParser: SpO2 and pulse as a
 * DecodedRecord) to the receiver as a one-reading list, until the collector stops or the link goes
 * down. One stream runs for an address at a time. No file gives the frame characteristic's UUID:
 * chosen.
 */
class Bm1000cDevice(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
) : StreamingAnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = MODEL

    /** All at once: the first reading the oximeter sends, as a list. */
    override fun loadAsync(): Deferred<*> = scanner.scope.async { listOf(readings().first()) }

    override fun openStream(): StreamingAnalyzesSource.Stream = object : StreamingAnalyzesSource.Stream {
        override var onAnalyzes: (suspend (List<*>) -> Unit)? = null

        /** Runs in the collector's job (stopCollector ends it); nothing starts while the collector is stopped. */
        override fun start() {
            val collectJob = scanner.collection.collectJob ?: return
            if (STREAMS[address]?.isActive == true) {
                return
            }
            val scope = CoroutineScope(scanner.scope.coroutineContext + SupervisorJob(collectJob))
            STREAMS[address] = readings().onEach { onAnalyzes?.invoke(listOf(it)) }.launchIn(scope)
        }
    }

    /**
     * The oximeter's readings, one for each frame it notifies that the parser accepts, while
     * collected: the link opens when collection starts and closes when it ends; the flow ends when
     * the link goes down.
     */
    fun readings(): Flow<Any?> = channelFlow {
        val context = BleContext()
        context.deviceId = address
        val peripheral = connectPeripheral(this, context, address)
        launch {
            peripheral.connectionState.first { it == BluetoothProfile.STATE_DISCONNECTED }
            this@channelFlow.cancel()
        }
        val frameSource = EventDispatcher2(context)
        val receiver = ReadingScope(this)
        context.accessor.getCharacteristic(FRAMES).collect { bytes ->
            suspendCoroutineUninterceptedOrReturn<Any?> { Bm1000cFrameParser(frameSource, receiver, null).invoke(bytes, it) }
        }
    }

    companion object {
        const val MODEL = "berrymed-bm1000c"

        /** The characteristic the oximeter notifies its frames on (chosen). */
        @JvmField
        val FRAMES: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")

        /** The running streams, by address. */
        private val STREAMS = ConcurrentHashMap<String, Job>()
    }
}
