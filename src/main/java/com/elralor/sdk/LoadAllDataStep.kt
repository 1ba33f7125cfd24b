package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * Pipeline step that loads all of a device's analyses (DeviceAnalysesLoader); the params map is
 * not read and completion is not used.
 */
class LoadAllDataStep(
    private val device: DeviceSession,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (Map<*, *>) -> Any? {
    override suspend fun invoke(params: Map<*, *>): Any? = DeviceAnalysesLoader(device).load()
}
