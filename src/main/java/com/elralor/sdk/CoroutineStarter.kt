/*
 * Runs a two-argument block once as a restricted coroutine, passing the receiver and itself as the
 * continuation, and returns the block's later result on the second resumption.
 */
package com.elralor.sdk

class CoroutineStarter(
    completion: CoroutineHandle,
    private val receiver: CoroutineHandle,
    private val block: Function2<*, *, *>
) : RestrictedContinuation(completion) {
    private var label = 0

    // First resumption runs the block; the second one hands back its result.
    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            label = 2
            ResultChecks.throwOnFailure(result)
            return result
        }
        // The label is set before the block is invoked, so a later resume returns the result
        // instead of running the block again.
        label = 1
        ResultChecks.throwOnFailure(result)
        @Suppress("UNCHECKED_CAST")
        return (block as Function2<CoroutineHandle, CoroutineStarter, Any?>).invoke(receiver, this)
    }
}
