package com.elralor.sdk

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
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
 * each track event, and [DeviceIdStore], which adds the device id to each event's context.
 */
class AnalyticsTracker(
    @JvmField val context: Context,
    @JvmField val sessionId: String,
    @JvmField val measurementMode: MeasurementMode,
) {
    companion object {
        /**
         * Crashlytics' worker checks, for its jobs that run through this class: a call off the
         * thread it belongs on is logged (as its release builds do), not refused.
         */
        @JvmStatic
        fun ensureBackgroundThread() {
            checkThread("Firebase Background Thread #", "background")
        }

        @JvmStatic
        fun ensureBlockingThread() {
            checkThread("Firebase Blocking Thread #", "blocking")
        }

        private fun checkThread(prefix: String, kind: String) {
            val name = Thread.currentThread().name
            if (!name.contains(prefix) && android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
                android.util.Log.d("FirebaseCrashlytics", "Must be called on a $kind thread, was called on $name.")
            }
        }
    }

    /** Made when the session first tracks an event: an IXDADEX device's client tracks none. */
    val sender: Any? by lazy {
        Analytics(
            Configuration(
                writeKey = System.getProperty("segment.write.key"),
                application = context,
                storageProvider = InMemoryStorageProvider(),
                apiHost = System.getProperty("segment.api.host", Constants.DEFAULT_API_HOST),
                cdnHost = System.getProperty("segment.cdn.host", Constants.DEFAULT_CDN_HOST),
            )
        ).add(SessionEnricher(this))
            .add(DeviceIdStore())
    }

    /** As the crash metadata's tracker: the serial executor its writes are queued on. */
    @JvmField
    var executor: Any? = null

    /** The device load request this tracker reports on. */
    @JvmField
    var request: Any? = null

    /**
     * As an IXDADEX device's client, made for one read of a device request (SampleReadCoroutine):
     * the request it serves and the parts its loader hands out (a ComponentHolder: context and
     * paired-device store). Its session is the device's: the device's id (its address without
     * one), measured by a device.
     */
    constructor(request: DeviceTaskSource, components: ComponentHolder) : this(
        components.contextRef.value as Context,
        request.deviceId ?: request.address,
        MeasurementMode.PPG_DEVICE,
    ) {
        this.request = request
        this.components = components
    }

    /** As an IXDADEX device's client: the parts its loader hands out (a ComponentHolder). */
    @JvmField
    var components: Any? = null

    /**
     * As an IXDADEX device's client: the readings of one session with the device, which
     * IxdadexSessionCoroutine collects into a fresh list, in a scope of its own.
     */
    suspend fun read(): List<*> {
        val results = ArrayList<Any?>()
        val session = IxdadexSessionCoroutine(this, results, null)
        coroutineScope {
            suspendCoroutineUninterceptedOrReturn<Any?> { session.invoke(this, it) }
        }
        return results
    }

    /**
     * As an IXDADEX device's client: the device request it serves (request, a DeviceLoadRequest),
     * the parts its loader hands out (a ComponentHolder: context and paired-device store), and the
     * configuration-availability receiver its SDK startup registered, if any.
     */
    val deviceRequest: Any?
        get() = request

    val dependencies: Any?
        get() = components

    @JvmField
    var receiver: android.content.BroadcastReceiver? = null
}
