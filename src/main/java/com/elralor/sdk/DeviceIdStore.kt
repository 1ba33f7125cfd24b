package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.WaitingPlugin
import com.segment.analytics.kotlin.core.pauseEventProcessing
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * The analytics' device details (the `device` object of each event's context) and the storage the
 * device id is kept in. Set up on an analytics, it holds its events back while
 * [DeviceIdRefreshCoroutine] fetches the device id, puts it in [device] and stores it, so every
 * event carries the id.
 */
class DeviceIdStore : WaitingPlugin {
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var analytics: Analytics

    @Volatile
    var device: JsonObject = JsonObject(emptyMap())

    /** The analytics' storage, by slot. */
    val storage: StorageSlots
        get() = StorageSlots(analytics.storage)

    override fun setup(analytics: Analytics) {
        this.analytics = analytics
        // The hold is in place before the refresh can end and lift it.
        val held = analytics.pauseEventProcessing(this)
        val refresh = DeviceIdRefreshCoroutine(this, null)
        analytics.analyticsScope.launch(analytics.analyticsDispatcher) {
            held.join()
            try {
                suspendCoroutineUninterceptedOrReturn<Any?> { refresh.invoke(this, it) }
            } finally {
                resume()
            }
        }
    }

    /** The event with the device details added to its context's `device` object. */
    override fun execute(event: BaseEvent): BaseEvent {
        val context = LinkedHashMap(event.context)
        context["device"] = JsonObject((context["device"]?.jsonObject ?: emptyMap()) + device)
        event.context = JsonObject(context)
        return event
    }
}
