package com.elralor.sdk

import android.graphics.Rect
import androidx.core.view.WindowInsetsCompat

/**
 * Metrics of a window: its bounds and its insets.
 *
 * @param bounds The bounds of the window
 * @param _windowInsetsCompat The insets of the window
 */
class SdkWindowMetrics(val bounds: Rect, _windowInsetsCompat: WindowInsetsCompat) {
  val windowInsetsCompat: WindowInsetsCompat = _windowInsetsCompat

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class match, so a subclass instance never equals a plain SdkWindowMetrics.
    if (javaClass != other?.javaClass) return false

    other as SdkWindowMetrics

    if (bounds != other.bounds) return false
    if (windowInsetsCompat != other.windowInsetsCompat) return false

    return true
  }

  /**
   * Uses the same two fields as equals, keeping equal metrics at equal hashes.
   */
  override fun hashCode(): Int {
    var result = bounds.hashCode()
    result = 31 * result + windowInsetsCompat.hashCode()
    return result
  }

  override fun toString(): String =
    "WindowMetrics( bounds=$bounds, windowInsetsCompat=$windowInsetsCompat)"
}
