package com.elralor.sdk

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a continuation with what a platform call hands its OutcomeReceiver: the result, or the
 * error thrown in the suspended caller.
 */
class OutcomeContinuationReceiver<R, E : Throwable>(private val cont: Continuation<R>) :
    OutcomeReceiver<R, E> {
    override fun onResult(result: R) {
        cont.resume(result)
    }

    override fun onError(error: E) {
        cont.resumeWithException(error)
    }
}
