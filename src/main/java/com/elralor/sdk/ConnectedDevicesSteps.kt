package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The connection of a device context (its characteristic accessor), as ConnectedDevicesFetcher reads it. */
val BleContext.connection: CharacteristicAccessor?
    get() = accessor

/**
 * The devices connected while a device context's connection is open (ConnectedDevicesFetcher): the
 * platform's GATT-connected devices (BluetoothManager.getConnectedDevices), each handed to the
 * callback, whose answer is added to the list.
 */
class ApplyConnectionSettings(private val controller: Controller, private val connection: CharacteristicAccessor) {
    @JvmField
    var callback: ConnectedDevicesCallback? = null

    /** Fills devices for a hand-written state machine, which is resumed with the list if this suspends. */
    fun collectInto(devices: ArrayList<Any?>, callback: ConnectedDevicesCallback, completion: Continuation<Any?>): Any? {
        val body: suspend () -> Any? = { collect(devices, callback) }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    private fun collect(devices: ArrayList<Any?>, callback: ConnectedDevicesCallback): ArrayList<Any?> {
        val manager = ScannerRegistry.applicationContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        for (device in manager.getConnectedDevices(BluetoothProfile.GATT)) {
            devices.add(callback.invoke(device))
        }
        return devices
    }
}

/** Logs each connected device for the context and answers its address. */
class ConnectedDevicesCallback(private val controller: Controller) {
    fun invoke(device: BluetoothDevice): String {
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "Device ${controller.deviceId}: connected ${device.address}", null)
        }
        return device.address
    }
}
