package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * A data store's write actor: updates queued on its channel are handed to the store's process one
 * at a time, in order, by a consumer that collectWithScope launches in scope when the first of them
 * is queued and that runs until no queued update is left.
 */
class WriteActor(private val host: ChannelHost, val scope: CoroutineScope) {
    val channel: Channel<CallbackHolder> = Channel(Channel.UNLIMITED)

    /** The count of queued updates not yet handled, shared by the senders and the consumer. */
    val pending: Lazy<AtomicInteger> = lazyOf(AtomicInteger(0))

    /** Handles queued updates until the count of those not yet handled drops to zero. */
    suspend fun processMessages() {
        do {
            host.process(channel.receive())
        } while (pending.value.decrementAndGet() != 0)
    }
}
