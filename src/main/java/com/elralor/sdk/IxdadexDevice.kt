package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The Omron-protocol blood-pressure monitor (model "ixdadex-evolv") as MedKit reads it: its device
 * is a DeviceLoadRequest (mode 0) on a loader for the app's context whose paired-device store is the
 * scanner, and each of MedKit's calls runs one of the request's steps. isDevicePrepared (and the
 * collector's prepared check) runs its primary pipeline (the monitor is bonded); the collector's
 * prepare runs its secondary pipeline (bonding); prepareDevice bonds it and then registers it with the
 * IXDADEX SDK (StopConnectionCoroutine: the SDK startup with its settings, the scan that finds the
 * monitor, then the disconnect and release), or, when the monitor is still not bonded, reports
 * "Device is not prepared" (the collector's error for a device its prepare left unprepared); the collector
 * loads its stored readings with its default load (the IXDADEX session through the scheduler).
 */
class IxdadexDevice(
    private val scanner: MedKitScanner,
    private val address: String,
) : ConnectableDevice, BatteryDevice, PreparableDevice, AnalyzesSource {
    /**
     * The id the IXDADEX SDK knows the monitor by: its local name ("<prefix>_<group id><included group
     * id>...", which the OHQ layer parses and scans for), the name the monitor gives; its address when
     * it gives none.
     */
    private val localName: String = (ScannerRegistry.applicationContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)
        ?.adapter?.getRemoteDevice(address)?.name ?: address

    @JvmField
    val request = DeviceLoadRequest(
        ComponentHolder.create(ScannerRegistry.applicationContext()).also { it.deviceStoreRef = lazyOf(scanner) },
        address,
        localName,
        null,
        null,
        0,
    )

    override fun address(): String = address

    override fun name(): String = MODEL

    override fun model(): String = MODEL

    override fun converter(): InterceptorPipeline = request.createPrimaryPipeline()

    override fun info(): BatteryDevice.Info = object : BatteryDevice.Info {
        override fun key(): TaskScope = scanner.scope
    }

    override fun descriptor(): ConnectableDevice.Descriptor = ConnectableDevice.Descriptor { address }

    @Suppress("UNCHECKED_CAST")
    override fun connector(): ConnectableDevice.Connector = ConnectableDevice.Connector { _, onConnected, onError ->
        scanner.scope.launch {
            val outcome: Any? = try {
                suspendCoroutineUninterceptedOrReturn<Any?> { request.createSecondaryPipeline().execute(it) }
                val prepared = suspendCoroutineUninterceptedOrReturn<Any?> { request.createPrimaryPipeline().execute(it) }
                if (prepared != true) {
                    throw Exception("Device is not prepared")
                }
                coroutineScope {
                    with(StopConnectionCoroutine(AnalyticsTracker(request, request.loader))) { stopConnection() }
                }
                null
            } catch (e: Exception) {
                e
            }
            val callback = (if (outcome == null) onConnected else onError) as Function2<Any?, Any?, Any?>
            suspendCoroutineUninterceptedOrReturn<Any?> { callback.invoke(outcome ?: Unit, it) }
        }
    }

    override fun isPreparedAsync(): Deferred<*> = scanner.scope.async {
        suspendCoroutineUninterceptedOrReturn<Any?> { request.createPrimaryPipeline().execute(it) }
    }

    override fun prepareAsync(): Deferred<*> = scanner.scope.async {
        suspendCoroutineUninterceptedOrReturn<Any?> { request.createSecondaryPipeline().execute(it) }
    }

    override fun loadAsync(): Deferred<*> = scanner.scope.async {
        suspendCoroutineUninterceptedOrReturn<Any?> { request.runDefaultLoad().execute(it) }
    }

    companion object {
        const val MODEL = "ixdadex-evolv"

        /** The OHQ monitors' manufacturer data company id (OhqBleManager.parseManufacturerData). */
        const val COMPANY = 0x020E
    }
}
