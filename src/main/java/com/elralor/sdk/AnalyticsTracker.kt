package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.session.MeasurementMode
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Configuration
import com.segment.analytics.kotlin.core.Constants
import com.segment.analytics.kotlin.core.utilities.InMemoryStorageProvider

/**
 * The session details that analytics events carry: the session's id and its measurement mode, and
 * the analytics client (Segment's Analytics) the session's events are tracked on. The client is made
 * for the session with the settings `segment.write.key` (the app's write key, which no file holds),
 * `segment.api.host` and `segment.cdn.host` (Segment's hosts when unset), keeps its events in memory
 * until Segment's flush policy sends them, and carries [SessionEnricher], which adds these details to
 * each track event.
 */
class AnalyticsTracker(
    @JvmField val context: Context,
    @JvmField val sessionId: String,
    @JvmField val measurementMode: MeasurementMode,
) {
    @JvmField
    var sender: Any? = Analytics(
        Configuration(
            writeKey = System.getProperty("segment.write.key"),
            application = context,
            storageProvider = InMemoryStorageProvider(),
            apiHost = System.getProperty("segment.api.host", Constants.DEFAULT_API_HOST),
            cdnHost = System.getProperty("segment.cdn.host", Constants.DEFAULT_CDN_HOST),
        )
    ).add(SessionEnricher(this))

    /**
     * As an IXDADEX device's client: the device request it serves (request, a DeviceLoadRequest),
     * the parts its loader hands out (a ComponentHolder: context and paired-device store), and the
     * configuration-availability receiver its SDK startup registered, if any.
     */
    val deviceRequest: Any?
        get() = request

    @JvmField
    var components: Any? = null

    val dependencies: Any?
        get() = components

    @JvmField
    var receiver: android.content.BroadcastReceiver? = null
}
