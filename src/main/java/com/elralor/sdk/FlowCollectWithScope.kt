package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectWithScope(
    owner: ChannelHost,
    block: suspend CoroutineScope.() -> Unit,
): Any? {
    // Completed once the queued message has been handled
    val done = CompletableDeferred<Any?>(null)
    val envelope = CallbackHolder(block as Function2<*, *, *>, done, owner.state.current() as ContextHolder, this.coroutineContext)

    val queue = owner.actor
    // trySend does not suspend. A closed channel rethrows its cause, and any other failure throws.
    val offerResult = queue.channel.trySend(envelope)

    when {
        offerResult.isClosed -> {
            // Rethrow the close cause, or report a normal close
            throw offerResult.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        offerResult.isFailure -> {
            throw IllegalStateException("Check failed.")
        }
    }

    // The first pending message starts the consumer
    if ((queue.pending.value as AtomicInteger).getAndIncrement() == 0) {
        (queue.scope as CoroutineScope).launch {
            queue.processMessages()
        }
    }

    // This suspends until the consumer completes done for this envelope.
    return done.await()
}
