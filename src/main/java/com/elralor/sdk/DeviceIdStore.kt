package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * The analytics' device details (the `device` object of each event's context) and the storage the
 * device id is kept in. Set up on an analytics, it starts [DeviceIdRefreshCoroutine], which fetches
 * the device id, puts it in [device] and stores it; each event from then on carries the id.
 */
class DeviceIdStore : Plugin {
    override val type: Plugin.Type = Plugin.Type.Before
    override lateinit var analytics: Analytics

    @Volatile
    var device: JsonObject = JsonObject(emptyMap())

    /** The analytics' storage, by slot. */
    val storage: StorageSlots
        get() = StorageSlots(analytics.storage)

    override fun setup(analytics: Analytics) {
        super.setup(analytics)
        val refresh = DeviceIdRefreshCoroutine(this, null)
        analytics.analyticsScope.launch(analytics.analyticsDispatcher) {
            suspendCoroutineUninterceptedOrReturn<Any?> { refresh.invoke(this, it) }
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
