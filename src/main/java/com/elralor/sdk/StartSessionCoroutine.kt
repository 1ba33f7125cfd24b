package com.elralor.sdk

import kotlinx.coroutines.channels.awaitClose

import kotlinx.coroutines.channels.ProducerScope

internal class StartSessionCoroutine(
    private val owner: BleContext
) {
    /**
     * The flows are launched, not collected inline. Only awaitClose keeps this coroutine alive
     * until the scope closes.
     */
    suspend fun run(scope: ProducerScope<Any?>) {
        // flow built from the owner's context, combined with the session block
        val enterBackground = FlowCombiner(
            ComponentHolder.create(owner.context),
            SessionBlock(owner, scope),
            2
        )

        val restoreForeground = ErrorHandler2(owner, scope, 2)

        // collect the combined flow in the owner's dispatcher scope
        ByteReader2.launchIn(
            FlowCombiner(enterBackground, restoreForeground),
            owner.dispatchers.get()
        )
        scope.awaitClose()
    }
}
