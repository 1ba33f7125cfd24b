package com.elralor.sdk

class EmitFlowValueTask(
    private val collector: DispatchContext,
) {
    suspend fun run(value: CoroutineScope2) {
        // Completes when collectInto returns; no value is produced.
        collector.collectInto(value)
    }
}
