package com.elralor.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun SampleFunction.periodicLoopCoroutine(
    scope: CoroutineScope,
    analyticsSender: AnalyticsSender
) {
    // A zero or negative period would make delay return at once and spin, so the loop never
    // starts.
    if (physicsSimulator <= 0) return

    while (scope.isActive) {
        val tracker = analyticsSender.fpsTracker
        tracker.onFrame(TrackerEvent.PERIOD)

        delay(physicsSimulator)
    }
}
