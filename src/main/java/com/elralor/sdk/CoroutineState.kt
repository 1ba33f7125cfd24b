package com.elralor.sdk

/** The marker a hand-written state machine (a SuspendBlock) returns when the call it made has suspended. */
object CoroutineState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
