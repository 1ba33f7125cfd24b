package com.elralor.sdk

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Any>.flowCollectCoroutine2(collector: CollectTarget) {
    // Collects this flow into the collector, wrapped in a ForwardingCollector built with 2.
    this.collect(ForwardingCollector(2, collector))
}
