package com.elralor.sdk

import android.bluetooth.BluetoothProfile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch

/**
 * A glucose meter of the standard Bluetooth Glucose profile (models "onetouch-verio-reflect" and
 * "ascensia-contour-plus-one"), whose stored records are read all at once: loading connects the meter
 * at its address (BluetoothDevice2; DeviceConnectSuspend keeps the accessor on its BleContext), runs
 * the record-access "report all records" transfer (LoadAllDataCoroutine) and returns the readings
 * GlucoseResultParser accepted; the link closes when the load ends. The OneTouch meter, whose
 * reader in the files is GlucoseRecordParser (it names its readings "onetouch-verio-reflect", where
 * GlucoseResultParser names every reading "ascensia-contour-plus-one"), sends its records in its own
 * frames instead: readNotifiedRecords.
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
        val peripheral = connectPeripheral(this, context, address)
        if (model == MODELS[0]) readNotifiedRecords(context, peripheral) else LoadAllDataCoroutine(context).invoke(emptyMap<Any, Any>())
    }

    /**
     * The OneTouch meter's records, as its own protocol sends them: NotificationCollector collects its
     * notify characteristic (CharacteristicIds.NOTIFY) through GlucoseRecordParser, which acknowledges
     * each frame and decodes its reading; the records are the readings it accepted by the time the
     * meter leaves the link.
     */
    private suspend fun readNotifiedRecords(context: BleContext, peripheral: BluetoothDevice2): List<Any?> = channelFlow {
        val transfer = ScheduleCommand()
        transfer.controller = context
        transfer.characteristic = context.accessor
        val records = launch { NotificationCollector(transfer).invoke(ReadingScope(this@channelFlow)) }
        peripheral.connectionState.first { it == BluetoothProfile.STATE_DISCONNECTED }
        records.cancel()
    }.toList()

    companion object {
        @JvmField
        val MODELS = listOf("onetouch-verio-reflect", "ascensia-contour-plus-one")
    }
}
