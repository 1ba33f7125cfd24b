/*
 * Feeds every Float the flow emits into the sink through wrapped collectors.
 */
package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

internal suspend fun collectFlow(flow: Flow<Float>, sink: BluetoothDevice2) {
    val mapped = ScanFlowMapper(FlowCollectorWrapper(1, sink), 2)
    flow.collect(mapped)
}
