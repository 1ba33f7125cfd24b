/*
 * Restarts Bluetooth discovery and feeds its results into the producer scope through a
 * DiscoveryReceiver registered with the given filter, keeping the producer open until it closes.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter

class BluetoothDiscoveryCollector(private val connectionSettings: ConnectionSettings, private val filter: IntentFilter) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        with(connectionSettings.adapter as BluetoothAdapter) {
            // Any scan already running is cancelled first, so the scan started next is a fresh
            // one.
            if (isDiscovering) {
                cancelDiscovery()
            }
            startDiscovery()
        }
        val receiver = DiscoveryReceiver(scope, 0)
        (connectionSettings.context as Context).registerReceiver(receiver, filter)
        // ReceiverUnregister runs when the producer closes or is cancelled.
        scope.awaitClose(ReceiverUnregister(connectionSettings, 0, receiver))
    }
}
