package com.elralor.sdk

/**
 * A device session's producer block as CollectDevices names it: DeviceDataLoader, which runs the
 * session's chain (start, load all data, disconnect) and hands its result to the flow.
 */
typealias SessionFlowBlock = DeviceDataLoader
