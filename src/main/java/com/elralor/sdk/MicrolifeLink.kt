package com.elralor.sdk

import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The thermometer's link as its response parser (MicrolifeResponseParser) reads it: the device's
 * BleContext (connected), the characteristics its commands are written to, and whether the link is
 * closed. Each frame restarts the wait for the next one (awaitNextFrame): a wait that runs out
 * (idleMillis with no frame), or close (the link going down), closes it; [closed] completes then.
 */
class MicrolifeLink(
    val bleContext: BleContext,
    val characteristics: List<UUID>,
    private val scope: CoroutineScope,
    private val idleMillis: Long,
) {
    val closed = CompletableDeferred<Unit>()

    val isClosed: Boolean
        get() = closed.isCompleted

    private var wait: Job? = null

    /** Writes command to each of uuids. */
    suspend fun writeCommand(uuids: List<UUID>, command: ByteArray) {
        val accessor = bleContext.accessor ?: throw Exception("Connection is null")
        for (uuid in uuids) {
            accessor.writeCharacteristic(uuid, command)
        }
    }

    /** Starts the wait for the next frame over. */
    fun awaitNextFrame() {
        wait?.cancel()
        wait = scope.launch {
            delay(idleMillis)
            close()
        }
    }

    fun close() {
        wait?.cancel()
        closed.complete(Unit)
    }
}
