/*
 * Immutable fold description that validates its rectangle on construction. Equality requires the
 * exact same class plus equal bounds, type and state, and hashCode mixes those same three fields.
 */
package com.elralor.sdk

import android.graphics.Rect

/** A hardware fold described by its bounds, type and state. */
class FoldFeature(
    @JvmField val bounds: Rect,
    @JvmField val type: FoldType,
    @JvmField val state: FoldState,
) {
    /**
     * A rectangle is rejected only when both width and height are 0, so a line such as Rect(0,
     * 100, 300, 100) passes. The second check fails only when left and top are both non-zero.
     */
    init {
        if (bounds.width() == 0 && bounds.height() == 0) {
            throw IllegalArgumentException("Bounds must be non zero")
        }
        if (bounds.left != 0 && bounds.top != 0) {
            throw IllegalArgumentException("Bounding rectangle must start at the top or left window edge for folding features")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (FoldFeature::class.java != other?.javaClass) {
            return false
        }
        other as FoldFeature
        if (bounds != other.bounds) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (state != other.state) {
            return false
        }
        return true
    }

    /**
     * Computes (bounds.hashCode() * 31 + type.hashCode()) * 31 + state.hashCode().
     */
    override fun hashCode(): Int {
        var result = bounds.hashCode() * 31
        result = (type.hashCode() + result) * 31
        return state.hashCode() + result
    }

    override fun toString(): String =
        FoldFeature::class.java.simpleName + " { " + bounds + ", type=" + type + ", state=" + state + " }"
}
