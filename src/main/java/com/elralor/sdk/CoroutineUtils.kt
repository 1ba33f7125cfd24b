package com.elralor.sdk

/**
 * Coroutine helpers the hand-written state machines and job nodes call: the resumed-value check
 * (the same as ResultChecks.throwOnFailure) and the hex identity address kotlinx prints in a job
 * node's toString.
 */
object CoroutineUtils {
    /** Rethrows the failure a state machine was resumed with; any other value passes. */
    @JvmStatic
    fun throwOnFailure(value: Any?) {
        ResultChecks.throwOnFailure(value)
    }

    /** The object's identity hash code in hex, as in "JobNode@1b6d3586". */
    @JvmStatic
    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
