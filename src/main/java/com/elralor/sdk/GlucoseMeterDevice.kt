package com.elralor.sdk

import android.bluetooth.BluetoothManager
import android.content.Context
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

/**
 * A glucose meter of the standard Bluetooth Glucose profile (models "onetouch-verio-reflect" and
 * "ascensia-contour-plus-one"), whose stored records are read all at once: loading connects the meter
 * at its address (BluetoothDevice2; DeviceConnectSuspend keeps the accessor on its BleContext), runs
 * the record-access "report all records" transfer (LoadAllDataCoroutine) and returns the readings
 * GlucoseResultParser accepted; the link closes when the load ends.
 */
class GlucoseMeterDevice(
    private val scanner: MedKitScanner,
    private val address: String,
    private val name: String,
    private val model: String,
) : AnalyzesSource {
    override fun address(): String = address

    override fun name(): String = name

    override fun model(): String = model

    override fun loadAsync(): Deferred<*> = scanner.scope.async {
        val context = BleContext()
        context.deviceId = address
        val app = ScannerRegistry.applicationContext()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        val peripheral = BluetoothDevice2(this, adapter.getRemoteDevice(address), app)
        peripheral.connect()
        channelFlow<Any?> {
            suspendCoroutineUninterceptedOrReturn<Any?> { DeviceConnectSuspend(context, this, null).invoke(CharacteristicAccessor(peripheral), it) }
        }.first()
        LoadAllDataCoroutine(context).invoke(emptyMap<Any, Any>())
    }

    companion object {
        @JvmField
        val MODELS = listOf("onetouch-verio-reflect", "ascensia-contour-plus-one")
    }
}
