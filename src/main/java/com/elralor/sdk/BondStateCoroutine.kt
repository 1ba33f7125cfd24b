/*
 * Runs a bond task for a device that is not yet bonded on the worker dispatcher, and suspends
 * until the task finishes.
 */
package com.elralor.sdk

import kotlinx.coroutines.launch

internal suspend fun DeviceLoadRequest.bondStateCoroutine() {
    if (!bondState().isBonded()) {
        val task = BondTask(this, loader)

        val scope = logHolder.coroutineScope()
        scopeWith(scope, SdkDispatchers.worker, false).launch {
            task.run()
        }.join()
    }
}
