package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The coroutine context that adds nothing. */
object EmptyContext {
    @JvmField
    val instance: CoroutineContext = EmptyCoroutineContext
}
