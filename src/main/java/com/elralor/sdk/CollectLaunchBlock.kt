package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The MedKit collector's job: until cancelled, frees the devices whose block has run out and
 * refreshes the list of target devices found (which tells Dart of each new one), every
 * POLL_MILLIS.
 */
class CollectLaunchBlock(
    private val collection: DeviceCollection,
    private val targetMacs: List<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = collection.medkit as ChannelHolder
        while (scope.isActive) {
            holder.refreshBlockedDevices()
            holder.getDiscoveredDevices()
            delay(POLL_MILLIS)
        }
    }

    companion object {
        const val POLL_MILLIS = 500L
    }
}
