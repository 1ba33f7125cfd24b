/*
 * Flushes analytics repeatedly while the scope is active, waiting lastUpdate milliseconds between
 * flushes; a non-positive interval disables the loop.
 */
package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun SegmentFlushPlugin.periodicLoopCoroutine(
    scope: CoroutineScope,
    analyticsSender: Analytics
) {
    if (lastUpdate <= 0) return

    while (scope.isActive) {
        analyticsSender.flush()

        delay(lastUpdate)
    }
}
