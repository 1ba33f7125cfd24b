package com.elralor.sdk

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * An update of a JSON object's entries, of the kind its caller names; the kind made (2) puts the
 * holder's value as the "id".
 */
class ErrorReport(
    @JvmField val kind: Int,
    @JvmField val holder: ObjectHolder
) : (MutableMap<String, JsonElement>) -> Unit {
    override fun invoke(map: MutableMap<String, JsonElement>) {
        map["id"] = JsonPrimitive(holder.value as String)
    }
}
