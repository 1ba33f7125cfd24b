package com.elralor.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A state machine for restricted suspension: it runs with no coroutine context, and each
 * resumption runs [invokeSuspend] with the resumed value (a failure is passed on for the body to
 * rethrow). A finished body hands its outcome to the completion.
 */
abstract class RestrictedContinuation(
    @JvmField val completion: Continuation<Any?>?,
) : Continuation<Any?> {
    init {
        if (completion != null) {
            require(completion.context === EmptyCoroutineContext) {
                "Coroutines with restricted suspension must have EmptyCoroutineContext"
            }
        }
    }

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    final override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { ResultChecks.failure(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }
}
