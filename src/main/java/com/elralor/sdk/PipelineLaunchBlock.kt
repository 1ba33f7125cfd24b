/*
 * Runs as a state machine over label. At 0 it runs the pipeline, at 1 it resumes with the
 * pipeline's suspended result, and at 2 or 3 it resumes after onSuccess or onError suspended.
 * invoke builds a fresh copy bound to the given continuation and starts it with Unit, so each
 * launch keeps its own label.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The job InterceptorPipeline.launchAsync starts: runs the pipeline, then hands its result to
 * onSuccess, or the exception it failed with to onError (both suspend functions of one value).
 */
class PipelineLaunchBlock(
    @JvmField val pipeline: InterceptorPipeline,
    @JvmField val onSuccess: Function2<*, *, *>,
    @JvmField val onError: Function2<*, *, *>,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation =
        PipelineLaunchBlock(pipeline, onSuccess, onError, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as CoroutineContinuation) as PipelineLaunchBlock).invokeSuspend(Unit)

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        // Labels 0 and 1 share this try, so a pipeline failure goes to onError whether it is
        // thrown at once or delivered on resume.
        if (label == 0 || label == 1) {
            val outcome: Any?
            try {
                if (label == 0) {
                    ResultChecks.throwOnFailure(value)
                    label = 1
                    value = pipeline.execute(this)
                    if (value === COROUTINE_SUSPENDED) {
                        return value
                    }
                } else {
                    ResultChecks.throwOnFailure(value)
                }
                outcome = value
            } catch (error: Exception) {
                // label moves to 3 before onError runs. A resume after onError suspends then lands
                // in the final branch instead of rerunning the pipeline.
                label = 3
                val handled = (onError as Function2<Any?, Any?, Any?>).invoke(error, this)
                if (handled === COROUTINE_SUSPENDED) {
                    return handled
                }
                return Unit
            }
            // label moves to 2 for the same reason. onSuccess runs outside the try, so its own
            // exceptions propagate rather than reaching onError.
            label = 2
            val done = (onSuccess as Function2<Any?, Any?, Any?>).invoke(outcome, this)
            if (done === COROUTINE_SUSPENDED) {
                return done
            }
            return Unit
        }
        if (label == 2 || label == 3) {
            ResultChecks.throwOnFailure(value)
            return Unit
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
