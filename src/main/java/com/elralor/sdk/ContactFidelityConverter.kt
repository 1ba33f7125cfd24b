package com.elralor.sdk

/**
 * Range checks of record values: each throws IllegalArgumentException naming the value when it
 * lies outside the bound.
 */
object ContactFidelityConverter {
    @JvmStatic
    fun requireFinite(name: String, value: Double) {
        require(value.isFinite()) { "$name must be finite, currently $value." }
    }

    @JvmStatic
    fun <T : Comparable<T>> requireNotLess(value: T, other: T, name: String) {
        require(value >= other) { "$name must not be less than $other, currently $value." }
    }

    @JvmStatic
    fun <T : Comparable<T>> requireNotMore(value: T, other: T, name: String) {
        require(value <= other) { "$name must not be more than $other, currently $value." }
    }
}
