package com.elralor.sdk

import org.json.JSONObject

/** Turns a request's parameters into the JSON body that is queued; null when that fails. */
object RequestSerializer {
    @JvmStatic
    fun serialize(request: PropertyMap): JSONObject? = IntModUtil.toJson(request)
}
