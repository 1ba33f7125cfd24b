package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * The first read of a data store that has init tasks (the holder's messageQueue list): run under the
 * store's lock, it runs each task in order, then reads the data with the lock held.
 */
class FilteredFetchBlock(
    private val host: ChannelHost,
    private val holder: ChannelHolder,
    completion: Continuation<*>?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        for (task in holder.messageQueue as List<*>) {
            (task as suspend () -> Unit).invoke()
        }
        return ChannelHost.fetch(host, true)
    }
}
