package com.elralor.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The dispatchers the SDK's background device work runs on. */
object SdkDispatchers {
    /** Blocking device work (a bond request). */
    @JvmField
    val worker: CoroutineDispatcher = Dispatchers.IO
}

/**
 * A scope on [scope]'s context and [dispatcher], with a job of its own (a supervisor when
 * [supervised] is true), as [Scopes.create] makes it.
 */
fun scopeWith(scope: CoroutineScope, dispatcher: CoroutineDispatcher, supervised: Boolean): TaskScope =
    Scopes.create(scope.coroutineContext, dispatcher, supervised)
