package com.elralor.sdk

import kotlinx.coroutines.withTimeout

/** A device lookup with a time limit (kotlinx's withTimeout: TimeoutCancellationException when it runs out). */
object TimeoutUtils {
    /** The device [task] finds for its address, with the peripheral it was scanned as. */
    suspend fun runWithTimeout(timeMillis: Long, task: LoadStringTask): ResultPair = withTimeout(timeMillis) {
        val device = task.run(this) as Device2
        ResultPair(device, ScannedPeripheral(device.address()))
    }
}
