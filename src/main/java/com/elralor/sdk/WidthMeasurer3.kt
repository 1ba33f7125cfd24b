package com.elralor.sdk

/** The Unit value a hand-written state machine starts with and returns when it has finished. */
object WidthMeasurer3 {
    @JvmField
    val UNIT: Unit = Unit
}
