package com.elralor.sdk

/** The marker a hand-written state machine returns when the call it made has suspended. */
object SuspendState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
