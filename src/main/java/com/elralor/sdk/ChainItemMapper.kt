package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * A chain runner's item step: each item of the flow its block produced goes through the runner's
 * transform when one is set, and stays as it is otherwise.
 */
internal class ChainItemMapper(
    private val runner: ChainRunner,
    completion: Continuation<Any?>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(item: Any?): Any? {
        val transform = runner.transform ?: return item
        return (transform as suspend (Any?) -> Any?)(item)
    }
}
