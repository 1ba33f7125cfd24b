package com.elralor.sdk

/** Converts times between units. */
object TimeConversions {
    /** A time in milliseconds, as seconds. */
    @JvmStatic
    fun fromMillis(millis: Long): Seconds = Seconds(millis / 1000.0)

    class Seconds(@JvmField val seconds: Double)
}
