package com.elralor.sdk

import android.content.Context
import com.elralor.sdk.session.MeasurementMode

/** The session details that analytics events carry: the session's id and its measurement mode. */
class AnalyticsTracker(
    @JvmField val context: Context,
    @JvmField val sessionId: String,
    @JvmField val measurementMode: MeasurementMode,
)
