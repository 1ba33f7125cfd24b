package com.elralor.sdk

object Units {
    /** A scale's float value as the double its decimal text reads (80.1f gives 80.1, not 80.0999...). */
    @JvmStatic
    fun toDouble(value: Float): Double = value.toString().toDouble()
}
