package com.elralor.sdk

/**
 * The last collector of a device's flow, selected by kind. Kind 1 takes the Bluetooth adapter
 * states that reach it (turning off or off, as ScanFlowMapper kind 2 lets through) and closes the
 * link of its sink, the connected [BluetoothDevice2], since the link cannot outlive the adapter.
 */
class FlowCollectorWrapper(
    val kind: Int,
    val sink: Any?,
) : EventEmitter<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (sink as BluetoothDevice2).disconnect()
            else -> throw IllegalStateException("Unknown collector kind: $kind")
        }
    }
}
