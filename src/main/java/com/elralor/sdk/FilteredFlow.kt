package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile

/**
 * A flow of the upstream's values after those at its start that [predicate] holds for (kotlinx's
 * dropWhile); [mode] 1 is the only one made.
 */
class FilteredFlow(
    upstream: Flow<Any?>,
    predicate: suspend (Any?) -> Boolean,
    @JvmField val mode: Int,
) : Flow<Any?> by upstream.dropWhile(predicate)
