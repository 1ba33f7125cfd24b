/*
 * Builds a stream from a CollectFlowBlock over the stored request and yields the value awaited
 * from it. invoke starts a fresh instance at state 0, which either returns the awaited value at
 * once or suspends. After a suspend, state 1 checks the resumed result and returns it.
 */
package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** Resumable body that builds a stream for the request and returns its awaited value. */
class CollectFlowCoroutine(
    @JvmField val request: DeviceLoadRequest,
    completion: Resumable?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Resumable): Resumable =
        CollectFlowCoroutine(request, completion)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as Map<*, *>?, p2 as Resumable) as CollectFlowCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Holds the awaited value in state 0 and the resumed result in state 1, and both paths
        // return it.
        var outcome = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val stream = Streams.build(CollectFlowBlock(request, null))
                label = 1
                outcome = Streams.awaitValue(stream, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return outcome
    }
}
