package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * startScanner's filter: a device found by the scan goes to onResult when Dart gave no filters, or
 * when its model is one of them.
 */
class ScanFilterBlock(
    private val deviceFilters: List<Any?>?,
    private val onResult: (Any?) -> Unit,
    completion: Continuation<*>?,
) : suspend (Device2) -> Unit {
    override suspend fun invoke(device: Device2) {
        if (deviceFilters == null || deviceFilters.contains(device.model())) {
            onResult(device)
        }
    }
}
