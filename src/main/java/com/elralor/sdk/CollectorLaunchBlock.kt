package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope

/**
 * The body LaunchCollectorCoroutine launches: it collects [collector] to its end, its values going
 * nowhere (as kotlinx's launchIn does).
 */
class CollectorLaunchBlock(
    private val collector: Collector,
    @Suppress("UNUSED_PARAMETER") completion: CoroutineContinuation?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        collector.collect(DiscardingEmitter)
    }
}

/** An emitter that takes each value and keeps none. */
object DiscardingEmitter : EventEmitter<Any> {
    override suspend fun emit(value: Any) {}
}
