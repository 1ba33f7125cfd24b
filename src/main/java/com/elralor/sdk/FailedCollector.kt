package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector handed to a completion block after the upstream failed: emitting into it rethrows
 * that failure, since there is no downstream left to take the value.
 */
class FailedCollector(@JvmField val e: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw e
    }
}
