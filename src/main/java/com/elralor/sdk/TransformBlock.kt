/*
 * Casts the snapshot's value to the input type and runs the block on it, returning the block's
 * result.
 */
package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

class TransformBlock<T, R>(
    private val block: suspend (T) -> R,
    private val snapshot: TaggedIntValue
) : suspend (CoroutineScope) -> R {
    override suspend fun invoke(scope: CoroutineScope): R {
        val data = snapshot.value as T
        return block.invoke(data)
    }
}
