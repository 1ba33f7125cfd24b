package com.elralor.sdk

/** Marker values that are never a flow's value. */
object Sentinels {
    /** A flow's latest value before its first emission (a flow may emit null). */
    @JvmField
    val UNSET: Any = Any()
}
