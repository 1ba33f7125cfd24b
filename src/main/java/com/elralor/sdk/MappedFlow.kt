package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The upstream flow with each value replaced by what the mapper gives for it (kotlinx's map). The
 * arity is the mapper's as built (the value and its continuation).
 */
class MappedFlow private constructor(private val delegate: Flow<Any?>) : Flow<Any?> by delegate {
    constructor(upstream: Flow<Any?>, mapper: suspend (Any?) -> Any?, arity: Int) : this(upstream.map(mapper))
}
