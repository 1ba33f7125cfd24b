package com.elralor.sdk

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A channel bound to its owner and read as a flow: each value given to update waits in the
 * channel until a collector takes it.
 */
open class ChannelBase(@JvmField val owner: ChannelOwner?) : Flow<Any?> {
    private val channel = Channel<Any?>(Channel.UNLIMITED)

    fun update(value: Any?) {
        channel.trySend(value)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        channel.receiveAsFlow().collect(collector)
    }
}
