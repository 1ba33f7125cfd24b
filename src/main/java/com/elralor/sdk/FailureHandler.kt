package com.elralor.sdk

/**
 * The failure step of a guarded run (SafeRun; kind 3, the only one made): it is handed the
 * [error] the run failed with, and running it rethrows that error, so it never returns normally.
 */
class FailureHandler(
    @JvmField val kind: Int,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion) {
    @JvmField
    var error: Throwable? = null

    override fun invokeSuspend(result: Any?): Any? {
        throw error ?: IllegalStateException("FailureHandler ran without an error")
    }
}
