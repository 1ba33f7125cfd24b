package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * Receives a stream's analyses for the payload: like the payload's full load, a non-empty list is
 * handed to the callback in its title (a one-argument function, or null); an empty one is not.
 */
class AnalyzesReceiver(
    private val payload: Payload,
    completion: Continuation<*>?
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(analyzes: List<*>) {
        if (!analyzes.isEmpty()) {
            val onLoaded = payload.title as ((List<*>) -> Unit)?
            onLoaded?.invoke(analyzes)
        }
    }
}
