package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** A coroutine scope on a context (kotlinx's CoroutineScope(context)). */
object ScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

/** The dispatcher a device's blocking work runs on (kotlinx's IO dispatcher). */
object IoDispatcher {
    @JvmField val shared: CoroutineDispatcher = Dispatchers.IO
}

/** The job of a context (kotlinx's `context[Job]`). */
object JobUtils {
    fun jobOf(context: CoroutineContext): Job? = context[Job]
}

/** A job that is a child of [parent] (kotlinx's Job(parent)): cancelled with it. */
fun ChildJob(parent: Job?): Job = Job(parent)

/** A callbackFlow body's scope, as the device steps hand values to it. */
typealias ProducerChannel = kotlinx.coroutines.channels.ProducerScope<Any?>
