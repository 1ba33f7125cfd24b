/*
 * Suspendable block for a CoroutineWorker that completes the JobListenableFuture self with a
 * ForegroundInfo value when it resumes. At label 0 it stores self in state and sets label 1. On
 * resume at label 1 it rethrows a failed result or completes the stored future. The file-level
 * Suppress lets it refer to androidx.work members that are not otherwise visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.elralor.sdk

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.JobListenableFuture

class WorkerDoWorkCoroutine(
    @JvmField val self: JobListenableFuture<ForegroundInfo>,
    @JvmField val worker: CoroutineWorker,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var state: JobListenableFuture<ForegroundInfo>? = null

    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = WorkerDoWorkCoroutine(self, worker, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // create ignores the scope argument and builds a fresh instance. invoke returns Unit
        // whatever invokeSuspend yields.
        val coroutine = create(p1 as TaskScope?, p2 as CoroutineContinuation) as WorkerDoWorkCoroutine
        val unit = Unit
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        val step = this.label
        // At label 1, the resumed result completes the foreground-info future that was kept in
        // state before suspending.
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val target = this.state
            ResultChecks.throwOnFailure(result)
            // A result that is not a ForegroundInfo fails here with ClassCastException, and the
            // future is left incomplete.
            target!!.complete(result as ForegroundInfo)
            return Unit
        }
        ResultChecks.throwOnFailure(result)
        this.state = this.self
        this.label = 1
        throw IllegalStateException("Not implemented")
    }
}
