/*
 * Runs an InterceptorPipeline as one suspending step. invoke builds a new block bound to the given
 * continuation and starts it, and invokeSuspend moves through label.
 */
package com.elralor.sdk

/** A pipeline used as another chain's interceptor: running it runs the whole pipeline. */
class InterceptorBlock(
    @JvmField val pipeline: InterceptorPipeline,
    completion: CoroutineContinuation?,
) : SuspendBlock(1, completion), SuspendAction {
    @JvmField
    var label = 0

    override fun invoke(p1: Any?): Any? =
        InterceptorBlock(pipeline, p1 as CoroutineContinuation).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // label becomes 1 before execute, so that a later resume of this block checks the
                // result and returns it.
                label = 1
                return pipeline.execute(this)
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
