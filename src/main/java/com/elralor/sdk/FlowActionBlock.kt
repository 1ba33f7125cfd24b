package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** startScanner's error handler (kind 6): the error that ended the scan flow goes to onError. */
class FlowActionBlock(
    private val onError: (Any?) -> Unit,
    private val scanner: MedKitScanner,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (FlowCollector<Device2>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Device2>, cause: Throwable) {
        onError(cause)
    }
}
