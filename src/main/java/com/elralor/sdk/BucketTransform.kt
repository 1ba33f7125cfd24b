package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/** CombineFlows' transform: gets the downstream collector and the latest value of every flow. */
fun interface BucketTransform {
    suspend fun transform(collector: FlowCollector<Any?>, values: Array<CombinedValue?>)
}
