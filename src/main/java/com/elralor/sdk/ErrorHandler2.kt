package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * A device flow's failure step (FlowCombiner's catch): logs the failure for [owner] (a BleContext,
 * whose device id it names, or a DeviceSession) and closes [scope] with it, so the flow the scope
 * feeds fails with that cause. kind is the step as built (7: a context's state observer, 2: a
 * session's start); completion is not used.
 */
class ErrorHandler2(
    private val owner: Any,
    private val scope: ProducerScope<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    @JvmField val kind: Int,
) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    constructor(owner: Any, scope: ProducerScope<Any?>, kind: Int) : this(owner, scope, null, kind)

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable) {
        val deviceId = when (owner) {
            is BleContext -> owner.deviceId
            is DeviceSession -> owner.deviceId
            else -> null
        }
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Error) {
            logger.log(LogLevel.Error, "Device $deviceId: failed", cause)
        }
        scope.close(cause)
    }
}
