package com.elralor.sdk

import io.sentry.protocol.User

/**
 * The Sentry baggage of a trace: its sentry- keys and values. It can be changed while mutable;
 * once frozen the values stay as they are.
 */
class TraceBaggage(@JvmField val logger: Any?) {
    @JvmField
    var mutable = true

    private val values = LinkedHashMap<String, String?>()

    /** Sets the key's value; a null value removes the key. */
    fun set(key: String, value: String?) {
        if (!mutable) {
            return
        }
        if (value == null) {
            values.remove(key)
        } else {
            values[key] = value
        }
    }

    fun get(key: String): String? = values[key]

    companion object {
        /** The user's segment, kept in the user's data under "segment". */
        @JvmStatic
        fun segmentOf(user: User): String? = user.data?.get("segment")
    }
}
