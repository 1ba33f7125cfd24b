package com.elralor.sdk

/** Rounds numbers. */
object Rounding {
    /** The largest whole number not above the value. */
    @JvmStatic
    fun floor(value: Double): Double = Math.floor(value)
}
