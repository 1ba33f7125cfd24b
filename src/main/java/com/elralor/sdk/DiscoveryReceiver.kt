package com.elralor.sdk

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

/**
 * Kind 0: a classic Bluetooth discovery's receiver; each device found (ACTION_FOUND) is sent to the
 * discovery's flow. Kind 1: each intent its filter lets through is sent to the flow as it is
 * (receiverRegistrationCoroutine).
 */
class DiscoveryReceiver(
    @JvmField val scope: ProducerScope<Nothing>,
    @JvmField val kind: Int,
) : BroadcastReceiver() {
    @Suppress("UNCHECKED_CAST")
    override fun onReceive(context: Context, intent: Intent) {
        val flow = scope as ProducerScope<Any?>
        if (kind == 1) {
            flow.trySend(intent)
            return
        }
        if (intent.action == BluetoothDevice.ACTION_FOUND) {
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            if (device != null) {
                flow.trySend(device)
            }
        }
    }
}
