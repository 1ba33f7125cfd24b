package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toCollection

/** Collects every value of the flow into the destination, in order, and returns the destination (kotlinx's toCollection). */
suspend fun collectInto(flow: Flow<Any?>, destination: ArrayList<Any?>): ArrayList<Any?> = flow.toCollection(destination)
