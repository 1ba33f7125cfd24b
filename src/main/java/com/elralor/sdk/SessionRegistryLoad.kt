package com.elralor.sdk

/**
 * A device request's configuration read (ConfigReadCoroutine): the request's device is read by a
 * client made for it (AnalyticsTracker, as SampleReadCoroutine reads one), and what it returns is
 * gathered into [SessionRegistry.items], which is returned.
 */
suspend fun SessionRegistry.load(): Any? {
    val request = device as DeviceLoadRequest
    val read = AnalyticsTracker(request, request.loader).read()
    (items as MutableList<Any?>).addAll(read)
    return items
}
