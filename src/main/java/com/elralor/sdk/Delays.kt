package com.elralor.sdk

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The Delay a context's timeouts are scheduled on: its dispatcher when that is a Delay, otherwise
 * kotlinx's default one (kotlinx's internal CoroutineContext.delay, reached by its real name).
 */
@OptIn(InternalCoroutinesApi::class)
fun delayOf(context: CoroutineContext): Delay =
    LibraryMembers.callStatic(
        "kotlinx.coroutines.DelayKt", "getDelay", arrayOf<Class<*>>(CoroutineContext::class.java), context
    ) as Delay
