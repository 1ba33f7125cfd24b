package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.session.MeasurementMode

/**
 * The session details that analytics events carry: the session's id and its measurement mode, and
 * the analytics client (Segment's Analytics) the session's events are tracked on. No file makes that
 * client (it needs the app's Segment write key, which no file holds), so it stays unset.
 */
class AnalyticsTracker(
    @JvmField val context: Context,
    @JvmField val sessionId: String,
    @JvmField val measurementMode: MeasurementMode,
) {
    @JvmField
    var sender: Any? = null
}
