package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The MedKit collector's job: the collector service ServiceTickLoop runs on (its device queue the
 * collection's ChannelHolder, the analyses a device loads sent to Dart through onResult), for the
 * supported models.
 */
class CollectLaunchBlock(
    private val collection: DeviceCollection,
    private val targetMacs: List<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = Payload()
        service.registry = collection.medkit
        service.title = { analyzes: List<*> -> (collection.onResult as DeviceCallback).invoke(analyzes) }
        ServiceTickLoop(service, DeviceRegistry.MODELS).invoke(scope)
    }
}
