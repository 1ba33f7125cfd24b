/*
 * Returns an analytics tracker's read result for the device request, cast to a list.
 */
package com.elralor.sdk

suspend fun SampleReadCoroutine(device: DeviceLoadRequest): List<*> {
    val ax = AnalyticsTracker(device, device.loader)
    return ax.read() as List<*>
}
