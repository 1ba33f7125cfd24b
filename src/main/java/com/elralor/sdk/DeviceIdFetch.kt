package com.elralor.sdk

import com.segment.analytics.kotlin.core.Storage

/**
 * The device id fetch that DeviceIdRefreshCoroutine starts: the device id kept in the store's
 * storage, or the fallback id it was made with when none is kept yet.
 */
class DeviceIdFetch(
    val store: DeviceIdStore,
    val fallbackId: String,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        return DeviceIdFetch(store, fallbackId, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as ContinuationRef?) as DeviceIdFetch).invokeSuspend(WidthMeasurer3.UNIT)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        return store.analytics.storage.read(Storage.Constants.DeviceId) ?: fallbackId
    }
}
