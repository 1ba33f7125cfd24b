package com.elralor.sdk

import kotlin.coroutines.CoroutineContext

/**
 * The context element that marks a coroutine resumed undispatched (ThreadLocalCoroutineContext
 * adds it when absent); it is its own key.
 */
object ContextMarker : CoroutineContext.Element, CoroutineContext.Key<ContextMarker> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
