/*
 * Pairs a skin temperature change with the instant it was recorded. The delta is checked against
 * fixed bounds when an object is built.
 */
package com.elralor.sdk

import java.time.Instant

/**
 * A skin temperature delta recorded at a point in time.
 */
class SkinTemperatureDelta(
  val time: Instant,
  val delta: TemperatureChange,
) {
  /**
   * The bounds are -30.0 and 30.0 from the companion object, checked at construction so that no
   * instance exists with a delta failing them.
   */
  init {
    ContactFidelityConverter.requireNotLess(delta, MIN_DELTA, "delta")
    ContactFidelityConverter.requireNotMore(delta, MAX_DELTA, "delta")
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SkinTemperatureDelta

    if (time != other.time) return false
    if (delta != other.delta) return false

    return true
  }

  override fun hashCode(): Int {
    var result = time.hashCode()
    // The hash uses delta.value, while equals compares the delta objects themselves.
    result = 31 * result + delta.value.hashCode()
    return result
  }

  override fun toString(): String = "Delta(time=$time, delta=$delta)"

  companion object {
    private val MIN_DELTA = TemperatureChange(-30.0)
    private val MAX_DELTA = TemperatureChange(30.0)
  }
}
