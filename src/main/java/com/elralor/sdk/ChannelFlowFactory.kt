package com.elralor.sdk

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A device context's source channel (what its connection steps hand it, as the characteristic
 * accessor of a new connection) and the flow that reads it: each value is had by one collector
 * only (kotlinx's receiveAsFlow).
 */
object ChannelFlowFactory {
    @JvmStatic
    fun createSource(): Channel<Any?> = Channel(Channel.UNLIMITED)

    @JvmStatic
    fun createChannelFlow(source: ReceiveChannel<Any?>): Flow<Any?> = source.receiveAsFlow()
}
