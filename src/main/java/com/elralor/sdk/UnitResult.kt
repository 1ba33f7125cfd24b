package com.elralor.sdk

/** The Unit value a hand-written state machine (a SuspendBlock) is first run with. */
object UnitResult {
    @JvmField
    val INSTANCE: Unit = Unit
}
