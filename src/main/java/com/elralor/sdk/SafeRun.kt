package com.elralor.sdk

import java.util.concurrent.CancellationException

/**
 * Runs the request; cancellation is rethrown, any other exception is handed to a failure handler.
 */
internal class SafeRun(
    private val runner: Coroutine,
    private val request: RunRequest,
    private val payload: Payload,
) {

    suspend fun FlowCollectorWrapper.safeRun() {
        try {
            runner.run(request)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not reported as a failure.
            throw e
        } catch (e: Exception) {
            val handler = FailureHandler(3, null)
            handler.error = e
            // If the handler ever returns, the thrown exception keeps this call from completing
            // normally.
            handler.invokeSuspend(Unit)
            // the handler is not expected to return normally
            throw NullPointerException()
        }
    }
}
