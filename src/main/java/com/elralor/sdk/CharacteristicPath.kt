package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/** Where a characteristic sits on a peripheral: its service's UUID and its own. */
data class CharacteristicPath(
    val service: TaggedUuid<ServiceTypeTag>,
    val characteristic: TaggedUuid<CharacteristicTypeTag>,
) : CharacteristicPathBase() {

    /**
     * The values this characteristic notifies on [device], in format [F]: notifications are switched on when
     * collection starts and off again when it ends.
     */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun <F : CharacteristicPathBase.Companion.Format> CreateCharacteristic(device: BluetoothDevice2): Flow2 {
        val path = this
        val onEnd: suspend FlowCollector<Any?>.(Throwable?) -> Unit = { device.stopNotifications(path) }
        return Flow2(device.observe(path), onEnd)
    }
}
