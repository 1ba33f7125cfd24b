package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

/** An untyped kotlinx flow: the upstream a sharing block collects, the flow a chain's block returns. */
typealias DataFlow = Flow<Any?>
