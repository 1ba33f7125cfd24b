/*
 * Builds the steps for syncing one device and launches them on the caller's coroutine context,
 * reporting into the producer scope. The steps are linked with then in this order: a delayed
 * update, fetching internal data, syncing time, and streamed loading of all records. Only the
 * disconnect step is launched. Its before step runs the whole loading chain, so everything else
 * finishes before it disconnects. The success and failure handlers are both given the scope.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

import kotlin.coroutines.coroutineContext

internal class DeviceSyncAction(private val controller: Controller) {
    suspend fun run(scope: ProducerScope<Any?>) {
        val update = StepOf(DelayedUpdateCoroutine(controller, null))
        val logger = SdkLogger.instance

        val fetchMessage = "Device ${controller.deviceId}: fetchInternalData"
        // These Debug messages are logged while the chain is being built, so they appear before
        // any of the steps actually runs.
        if (logger.config.minLevel <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, fetchMessage, null)
        }
        val fetch = StepOf(FetchInternalDataStep(controller, null))
        update.then(fetch)

        val syncMessage = "Device ${controller.deviceId}: syncTime"
        if (logger.config.minLevel <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, syncMessage, null)
        }
        val syncTime = StepOf(SyncTimeStep(controller, null))
        fetch.then(syncTime)

        val loadMessage = "Device ${controller.deviceId}: loadAllStreamed"
        if (logger.config.minLevel <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, loadMessage, null)
        }
        val loadAll = ChainRunner(LoadAllStreamedStep(controller, null))
        syncTime.then(loadAll)
        // ChainRunner.run maps each streamed item through this step, and the step holds the
        // producer scope.
        loadAll.transform = FinalizeStep(scope, null)

        val disconnectMessage = "Device ${controller.deviceId}: disconnect"
        if (logger.config.minLevel <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, disconnectMessage, null)
        }
        val disconnect = StepOf(DisconnectBlock(controller, null))
        // The disconnect step first runs the whole streamed-loading chain.
        disconnect.before = ChainRunnerStep(loadAll, null)
        // The attributes are assigned by reference, so disconnect and loadAll use the same map
        // object.
        disconnect.attributes = loadAll.attributes
        disconnect.launchAsync(
            scopeOf(coroutineContext),
            SyncCompletedHandler(scope, null),
            SyncFailedHandler(scope, null),
        )
        scope.awaitCompletion()
    }
}
