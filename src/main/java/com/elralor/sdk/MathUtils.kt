package com.elralor.sdk

/** Rounding for the device parsers' time offsets. */
object MathUtils {
    /** The closest whole number (ties to the even one, as kotlin.math.round). */
    @JvmStatic
    fun round(value: Double): Double = kotlin.math.round(value)
}
