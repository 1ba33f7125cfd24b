package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that hands each value it is emitted to [target]; [kind] tells its makers apart. */
class ForwardingCollector(@JvmField val kind: Int, @JvmField val target: CollectTarget) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        target.accept(value)
    }
}
