/*
 * Waits for the controller's starter to signal readiness and then finishes with Unit. invoke makes
 * a fresh instance bound to the given completion and starts it at state 0.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Resumable body that waits on the controller's ready signal. */
class AwaitReadyCoroutine(
    @JvmField val controller: Controller,
    completion: Resumable?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 after the await. Any other value makes invokeSuspend throw.
     */
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Resumable): Resumable =
        AwaitReadyCoroutine(controller, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as TaskScope?, p2 as Resumable) as AwaitReadyCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val signal = controller.starter.readySignal()
                // Set before awaiting, so a later resume takes branch 1 rather than awaiting
                // again.
                label = 1
                if (signal.await(this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
