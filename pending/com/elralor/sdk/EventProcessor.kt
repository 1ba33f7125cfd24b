package com.elralor.sdk

import com.segment.analytics.kotlin.core.a

class EventProcessor(private val analytics: a, private val event: AnalyticsSender) {
    suspend operator fun invoke() {
        analytics.a(event.settings.store as StateStore)
        event.logDebug("processing event on " + Thread.currentThread().name)
        val ip = event.plugins()
        val afterPlugin = ip.applyPlugins(Timeline.Before, analytics)
        val korge = ip.applyPlugins(Timeline.Enrichment, afterPlugin)
        ip.applyPlugins(Timeline.Destination, korge)
        // After plugins receive the enrichment result, not the destination result, so the last two
        // stages see the same event.
        ip.applyPlugins(Timeline.After, korge)
    }
}
