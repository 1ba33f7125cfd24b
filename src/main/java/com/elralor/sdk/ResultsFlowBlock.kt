package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * Runs a classic Bluetooth discovery on [cache]'s adapter and sends each device found
 * (ACTION_FOUND) into the scope, until the scope closes. completion is not used.
 */
class ResultsFlowBlock(
    private val cache: ConnectionSettings,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        BluetoothDiscoveryCollector(cache, IntentFilter(BluetoothDevice.ACTION_FOUND))(scope)
    }
}
