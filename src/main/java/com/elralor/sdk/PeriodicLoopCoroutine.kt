package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun SegmentFlushPlugin.periodicLoopCoroutine(
    scope: CoroutineScope,
    analyticsSender: Analytics
) {
    // A zero or negative period would make delay return at once and spin, so the loop never
    // starts.
    if (lastUpdate <= 0) return

    while (scope.isActive) {
        analyticsSender.flush()

        delay(lastUpdate)
    }
}

/** The loop above as the block that SegmentFlushPlugin.configure launches. */
internal class PeriodicLoopCoroutine(
    private val plugin: SegmentFlushPlugin,
    private val analyticsSender: Analytics,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = plugin.periodicLoopCoroutine(scope, analyticsSender)
}
