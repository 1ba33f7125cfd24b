/*
 * Launches CollectorLaunchBlock for collector in the TaskScope given as the first invoke argument,
 * then suspends until that job finishes and completes with Unit. create stores the scope in
 * coroutineScope, and invokeSuspend reads it, so create must run first.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LaunchCollectorCoroutine(
    @JvmField val collector: Collector,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    @JvmField
    var coroutineScope: Any? = null

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation {
        val coroutine = LaunchCollectorCoroutine(collector, completion)
        // The first argument of invoke arrives here as value, and this field is the only way the
        // scope reaches invokeSuspend.
        coroutine.coroutineScope = value
        return coroutine
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as TaskScope?, p2 as CoroutineContinuation) as LaunchCollectorCoroutine)
            .invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val step = this.label
        if (step != 0) {
            if (step != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val job = Builders.launch(coroutineScope as TaskScope?, null, CollectorLaunchBlock(collector, null), 3)
            this.label = 1
            // The job is joined rather than returned, so this block finishes only after the
            // launched block does; label is already 1, so a resume takes the step 1 branch.
            if (job.join(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
