/*
 * Runs one event through the analytics timeline. Base data from the store is applied first, then
 * Before and Enrichment plugins run in turn, each on the previous result. Destination and After
 * plugins both receive the enrichment result, so After does not see Destination's output.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import com.segment.analytics.kotlin.core.platform.plugins.logger.log
import sovran.kotlin.Store

class EventProcessor(private val analytics: BaseEvent, private val event: Analytics) {
    suspend operator fun invoke() {
        analytics.applyBaseEventData(event.store as Store)
        event.log("processing event on " + Thread.currentThread().name)
        val ip = event.timeline
        val afterPlugin = ip.applyPlugins(Plugin.Type.Before, analytics)
        val korge = ip.applyPlugins(Plugin.Type.Enrichment, afterPlugin)
        ip.applyPlugins(Plugin.Type.Destination, korge)
        ip.applyPlugins(Plugin.Type.After, korge)
    }
}
