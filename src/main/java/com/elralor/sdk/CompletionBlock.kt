package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** startScanner's completion (kind 1): when the scan flow ends, however it ends, onDone tells Dart. */
class CompletionBlock(
    private val onDone: (Any?) -> Unit,
    private val scanner: MedKitScanner,
    completion: Continuation<*>?,
    @JvmField val kind: Int,
) : suspend (FlowCollector<Device2>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Device2>, cause: Throwable?) {
        onDone(cause)
    }
}
