package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * A flow run by a block, in kotlinx's two forms: with the block alone it is `flow(block)` (each
 * collection runs the block on the collector); with an upstream, a context, a capacity and an
 * overflow policy it is the upstream's `transformLatest(transform)` (a new value cancels the block
 * still running for the one before), buffered and run in that context.
 */
class BlockFlow private constructor(private val delegate: Flow<Any?>) : Flow<Any?> by delegate {
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(flow(block))

    @OptIn(ExperimentalCoroutinesApi::class)
    constructor(
        transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
        upstream: Flow<Any?>,
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ) : this(upstream.transformLatest(transform).buffer(capacity, onBufferOverflow).flowOn(context))
}
