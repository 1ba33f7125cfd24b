package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.yield

/**
 * The block CombineFlows launches for flow [index]: each of its values goes into the channel
 * paired with the index, yielding after each send so every flow gets its turn. When the last
 * flow still running completes (or fails), the channel is closed.
 */
class FlowForwarder(
    private val flows: Array<out Collector>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val channel: SendChannel<IndexedValue<Any?>>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect(object : EventEmitter<Any?> {
                override suspend fun emit(event: Any?) {
                    channel.send(IndexedValue(index, event))
                    yield()
                }
            })
        } finally {
            if (remaining.decrementAndGet() == 0) {
                channel.close()
            }
        }
    }
}
