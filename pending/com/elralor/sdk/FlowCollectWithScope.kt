package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectWithScope(
    owner: ChannelHost,
    block: suspend CoroutineScope.() -> Unit,
): Any? {
    // Completed once the queued message has been handled
    val done = DoneResult(true)
    done.attachParent(null)
    val envelope = CallbackHolder(block, done, owner.state.current(), this.coroutineContext)

    val queue = owner.actor
    // trySend does not suspend. A closed channel rethrows its cause, and any other failure throws.
    val offerResult = (queue.channel as MessageChannel).trySend(envelope)

    when {
        offerResult is ClosedToken -> {
            // Rethrow the close cause, or report a normal close
            throw SendResult.exceptionOrNull(offerResult) ?: ChannelClosedException("Channel was closed normally", 0)
        }
        offerResult is FailedToken -> {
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
