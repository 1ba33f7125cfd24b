package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A device chain's disconnect step (a block of the chain's params): closes the link of the
 * controller's connection and drops the connection. A controller that is not connected has
 * nothing to close.
 */
class DisconnectBlock(
    @JvmField val controller: BleContext,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = DisconnectBlock(controller, completion)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1 as Map<*, *>?, p2 as CoroutineContinuation) as DisconnectBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val connection = controller.accessor ?: return Unit
                val close: suspend () -> Unit = { connection.disconnect() }
                // Set before the call so that a resume after suspension only checks the result.
                label = 1
                if (close.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        controller.accessor = null
        return Unit
    }
}
