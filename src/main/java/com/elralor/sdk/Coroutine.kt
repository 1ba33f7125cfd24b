package com.elralor.sdk

import kotlin.coroutines.Continuation

/**
 * A runner of suspending steps: [resume] is the step ResumableContinuation re-enters, keeping two
 * runners in its frame; it waits for nothing of its own, and a resumed frame rethrows the failure
 * it was resumed with and completes. [run] and [execute] run a request or task in it.
 */
open class Coroutine {
    fun resume(continuation: Continuation<*>): Any? {
        if (continuation is ResumableContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            ResultChecks.throwOnFailure(continuation.result)
        }
        return Unit
    }

    /** Runs [request] here and hands back what it gives (SafeRun's guarded run). */
    suspend fun run(request: RunRequest): Any? = request.run()

    /** Runs [task] with this runner as its input and hands back what it gives. */
    suspend fun execute(task: SuspendTask): Any? = task.execute(this)
}
