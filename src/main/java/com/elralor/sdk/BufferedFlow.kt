package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A flow read through a channel buffer of [capacity] with the overflow [policy], its upstream
 * collected in [context] (kotlinx's buffer and flowOn, as a state flow's fuse builds them;
 * CommandResultFactory.create makes it for FlowWrapper.buffer).
 */
class BufferedFlow(
    upstream: Collector,
    context: CoroutineContext,
    capacity: Int,
    policy: BufferOverflow,
) : Collector {
    private val buffered: Flow<Any?> = flow<Any?> {
        val downstream = this
        upstream.collect(object : EventEmitter<Any?> {
            override suspend fun emit(value: Any?) = downstream.emit(value)
        })
    }.buffer(capacity, policy).flowOn(context)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(eventEmitter: EventEmitter<*>) {
        buffered.collect(eventEmitter as EventEmitter<Any?>)
    }
}
