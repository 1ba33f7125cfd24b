package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Kind 0: a classic Bluetooth discovery's receiver; each device found (ACTION_FOUND) is sent to the
 * discovery's flow.
 */
class DiscoveryReceiver(
    @JvmField val scope: ProducerScope<Any?>,
    @JvmField val kind: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == BluetoothDevice.ACTION_FOUND) {
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            if (device != null) {
                scope.trySend(device)
            }
        }
    }
}
