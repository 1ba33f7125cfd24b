package com.elralor.sdk

// Suspends until the held device's await call completes
internal class ResultWaitCoroutine(private val holder: ObjectHolder) {
    /**
     * The cast throws ClassCastException if holder.value is not a BluetoothDevice2.
     */
    suspend fun run() {
        (holder.value as BluetoothDevice2).awaitConnection()
    }
}
