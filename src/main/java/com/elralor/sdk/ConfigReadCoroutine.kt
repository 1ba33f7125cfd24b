/*
 * Builds a session registry from the device request and its loader's platform config, then loads
 * it as a list.
 */
package com.elralor.sdk

internal suspend fun ConfigReadCoroutine(
    device: DeviceLoadRequest
): List<*> {
    val platformConfig = device.loader.platformConfig
    return SessionRegistry().also {
        it.device = device
        it.platformConfig = platformConfig
        it.items = ArrayList()
        it.commandResult = CommandResultFactory.create(7)
    }.load() as List<*>
}
