package com.elralor.sdk

import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackStateEvent

/** New builders of the platform's media metrics events. */
object MetricsEvents {
    @JvmStatic
    fun playbackErrorEventBuilder(): PlaybackErrorEvent.Builder = PlaybackErrorEvent.Builder()

    @JvmStatic
    fun networkEventBuilder(): NetworkEvent.Builder = NetworkEvent.Builder()

    @JvmStatic
    fun playbackStateEventBuilder(): PlaybackStateEvent.Builder = PlaybackStateEvent.Builder()
}
