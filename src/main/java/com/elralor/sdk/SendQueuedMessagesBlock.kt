package com.elralor.sdk

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the session lifecycle messages ChannelHolder.sendMessageWithQueue gathered: of each kind (1
 * foreground, 2 background) only the latest, in time order, to the bound service's Messenger (the
 * holder's deviceState). With no service bound, or when sending fails, a message goes back to the
 * queue.
 */
class SendQueuedMessagesBlock(
    private val holder: ChannelHolder,
    private val messages: ArrayList<Message>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val latest = listOfNotNull(
            ChannelHolder.findLatestMessage(holder, messages, 2),
            ChannelHolder.findLatestMessage(holder, messages, 1),
        ).sortedBy { it.getWhen() }
        val service = holder.deviceState as Messenger?
        for (message in latest) {
            if (service == null) {
                holder.queueMessage(message)
                continue
            }
            try {
                service.send(message)
            } catch (e: RemoteException) {
                holder.queueMessage(message)
            }
        }
    }
}
