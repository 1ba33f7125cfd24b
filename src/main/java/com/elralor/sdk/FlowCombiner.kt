package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * The upstream flow with a step run on each value before it is passed on (kotlinx's onEach): the
 * glucose transfer hands each reading to its AnalysisResultCollector and each meal context to its
 * MeasurementResultCollector. The arity is the step's as built (the value and its continuation).
 */
class FlowCombiner private constructor(private val delegate: Flow<Any?>) : Flow<Any?> by delegate {
    constructor(upstream: Flow<Any?>, action: suspend (Any?) -> Unit, arity: Int) : this(upstream.onEach(action))

    /** With a hand-written step (a suspend lambda of the value, as DeviceConnectSuspend is). */
    @Suppress("UNCHECKED_CAST")
    constructor(upstream: Flow<Any?>, step: Function2<*, *, *>, arity: Int) :
        this(upstream, step as suspend (Any?) -> Unit, arity)

    constructor(upstream: Flow<Any?>, collector: AnalysisResultCollector, arity: Int) :
        this(upstream, { value -> collector(value as GlucoseReading) }, arity)

    constructor(upstream: Flow<Any?>, collector: MeasurementResultCollector, arity: Int) :
        this(upstream, { value -> collector(value as Trend) }, arity)
}
