package com.elralor.sdk

/** Whether a subscription count is above zero: there is a subscriber ([kind] 2, the only one made). */
class PositiveCount(
    @JvmField val kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: CoroutineContinuation?,
) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean = count > 0
}
