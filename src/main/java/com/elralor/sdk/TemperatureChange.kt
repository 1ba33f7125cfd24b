package com.elralor.sdk

/**
 * A change of temperature in degrees Celsius.
 */
data class TemperatureChange(val value: Double) : Comparable<TemperatureChange> {
    override fun compareTo(other: TemperatureChange): Int = value.compareTo(other.value)

    override fun toString(): String = "$value Celsius"
}
