package com.elralor.sdk

import kotlinx.coroutines.flow.SharingCommand

/**
 * Carries out one sharing command: START collects [upstream] into the shared flow, STOP does
 * nothing (the collection still running is cancelled by the next command), and
 * STOP_AND_RESET_REPLAY_CACHE resets the shared flow's replay cache.
 */
class CommandHandler(
    private val upstream: DataFlow,
    private val collector: SharedClock,
    @Suppress("UNUSED_PARAMETER") completion: CoroutineContinuation?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(command: Any?): Any? {
        when (command as SharingCommand) {
            SharingCommand.START -> upstream.collect(collector)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> collector.resetReplayCache()
        }
        return Unit
    }
}
