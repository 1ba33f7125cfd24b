package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/** The flow without values equal to the one just before them (kotlinx's distinctUntilChanged). */
fun distinct(flow: Flow<Any?>): Flow<Any?> = flow.distinctUntilChanged()

/** The flow run through a buffer of [capacity] values (kotlinx's buffer; 0 hands each value over). */
fun withBuffer(flow: Flow<Any?>, capacity: Int): Flow<Any?> = flow.buffer(capacity)

/** Collects the flow to its end, keeping none of its values. */
suspend fun collectAll(flow: Flow<Any?>) {
    flow.collect()
}

/** The first value of [flow] that [predicate] holds for (it waits for one). */
suspend fun firstMatching(flow: Flow<Int>, predicate: suspend (Int) -> Boolean): Int = flow.first(predicate)
