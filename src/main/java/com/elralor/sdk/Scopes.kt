package com.elralor.sdk

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

object Scopes {
    /** A scope on context and dispatcher whose job is a supervisor when supervised is true. */
    @JvmStatic
    fun create(context: CoroutineContext, dispatcher: CoroutineDispatcher, supervised: Boolean): TaskScope =
        CoroutineScope(context + dispatcher + if (supervised) SupervisorJob() else Job())
}
