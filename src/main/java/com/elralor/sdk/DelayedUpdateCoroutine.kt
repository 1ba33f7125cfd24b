/*
 * Wraps a DelayedUpdateBlock for plugin in a flow, suspends until FlowUtils.collectAll has
 * consumed it, then completes with Unit. label is the only state: 0 starts the work, 1 means it
 * resumed after collection, and any other value throws.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class DelayedUpdateCoroutine(
    @JvmField val plugin: Controller,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = DelayedUpdateCoroutine(plugin, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        (create(p1 as Map<*, *>?, p2 as CoroutineContinuation) as DelayedUpdateCoroutine)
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
            val flow = FlowUtils.flow(DelayedUpdateBlock(plugin, null))
            // This is set before collecting so that a resumption after suspension takes the step 1
            // branch instead of building and collecting a second flow.
            this.label = 1
            if (FlowUtils.collectAll(flow, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
