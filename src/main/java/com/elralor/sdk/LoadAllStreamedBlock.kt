package com.elralor.sdk

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A device stream's load step (a block of the chain's params, StreamAllDevices): the records stored
 * on the controller's device, read over its connection by the load-all-data transfer
 * (LoadAllDataCoroutine: "Connection is null" when the controller is not connected). Its result, the
 * list of records, is what the chain's item step hands the stream.
 */
class LoadAllStreamedBlock(
    @JvmField val controller: BleContext,
    completion: CoroutineContinuation?,
) : SuspendBlock(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var params: Map<*, *>? = null

    @JvmField
    var label = 0

    override fun create(
        value: Any?,
        completion: CoroutineContinuation,
    ): CoroutineContinuation = LoadAllStreamedBlock(controller, completion).also { it.params = value as Map<*, *>? }

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = (create(p1, p2 as CoroutineContinuation) as LoadAllStreamedBlock).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val load: suspend () -> List<*> = { LoadAllDataCoroutine(controller).invoke(params ?: emptyMap<Any, Any>()) }
                // Set before the call so that a resume after suspension only checks the result.
                label = 1
                load.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
