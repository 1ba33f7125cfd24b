package com.elralor.sdk

/** Where a collected flow's values go, one at a time (through ForwardingCollector). */
fun interface CollectTarget {
    suspend fun accept(value: Any?)
}
