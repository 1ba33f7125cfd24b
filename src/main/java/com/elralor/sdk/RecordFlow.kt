package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/** A RecordStream whose pages block emits into each collector. */
class RecordFlow(block: suspend (FlowCollector<List<HealthRecord>>) -> Unit) :
    RecordStream, Flow<List<HealthRecord>> by flow(block)
