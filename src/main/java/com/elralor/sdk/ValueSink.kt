package com.elralor.sdk

import kotlinx.coroutines.flow.FlowCollector

/** Where a flow operator's body (TimeoutCoroutine) hands the values it lets through. */
typealias ValueSink = FlowCollector<Any?>
