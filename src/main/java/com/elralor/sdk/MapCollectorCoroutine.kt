/*
 * A suspend lambda with a two-state label. State 0 starts the collection, and state 1 is entered
 * only when the collect call resumes; it checks the result and completes with Unit.
 */
package com.elralor.sdk

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Builds a flow running [StateObserverCoroutine] for the given context and collects it.
 */
class MapCollectorCoroutine(
    val busCtx: BleContext,
    completion: Continuation<Any?>?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return MapCollectorCoroutine(busCtx, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The Map argument is cast for its type only; create ignores it and builds the coroutine
        // from busCtx alone.
        return (create(p1 as Map<*, *>, p2 as Continuation<Any?>?) as MapCollectorCoroutine)
            .invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val flow = ByteReader2.build(StateObserverCoroutine(busCtx, null))
            // label is set before collecting, so a suspended collect resumes in the branch that
            // only checks for failure.
            this.label = 1
            if (ByteReader2.collect(flow, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
