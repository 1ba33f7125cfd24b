package com.elralor.sdk

/** Builds a flow from [ScanFlowBlock] and collects it to completion. */
class ScanStartCoroutine(private val client: BleContext) {
  suspend fun start() {
    // Suspends until the scan flow completes; emitted values are discarded.
    FlowUtils.collectAll(FlowUtils.flowFrom(ScanFlowBlock(client, null)))
  }
}
