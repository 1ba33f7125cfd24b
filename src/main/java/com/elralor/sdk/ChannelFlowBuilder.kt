/*
 * Runs its producer block anew for each collection, sending into that collection's channel; fusing
 * rebuilds it with new channel settings around the same block.
 */
package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * A channel flow whose values come from [block], run in the producer scope of each collection.
 */
@OptIn(InternalCoroutinesApi::class)
open class ChannelFlowBuilder<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Called on fusion, such as buffer or flowOn: only the context and channel settings change.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowBuilder(block, context, capacity, onBufferOverflow)

    /**
     * The block's sends fill this collection's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) =
        block(scope)
}
