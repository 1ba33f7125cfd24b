package com.elralor.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

/**
 * The upstream flow with a step run on each value before it is passed on (kotlinx's onEach): the
 * glucose transfer hands each reading to its AnalysisResultCollector and each meal context to its
 * MeasurementResultCollector; a hand-written step (a suspend lambda of the value, as
 * DeviceConnectSuspend is) is run as it is. The arity is the step's as built (the value and its
 * continuation).
 */
class FlowCombiner private constructor(private val delegate: Flow<Any?>) : Flow<Any?> by delegate {
    @Suppress("UNCHECKED_CAST")
    constructor(upstream: Flow<Any?>, step: Function2<*, *, *>, arity: Int) :
        this(upstream.onEach(step as suspend (Any?) -> Unit))

    constructor(upstream: Flow<Any?>, collector: AnalysisResultCollector, arity: Int) :
        this(upstream.onEach { value -> collector(value as GlucoseReading) })

    constructor(upstream: Flow<Any?>, collector: MeasurementResultCollector, arity: Int) :
        this(upstream.onEach { value -> collector(value as Trend) })

    /** The upstream with its failure handed to a failure step (kotlinx's catch), as ErrorHandler2 is. */
    constructor(upstream: Flow<Any?>, handler: ErrorHandler2) :
        this(upstream.catch { cause -> handler(this, cause) })

    /** The upstream with DeviceListLoader's per-value step run on each value (kotlinx's onEach). */
    constructor(upstream: Flow<Any?>, step: SixLowPANInterface) : this(upstream.onEach { value -> step(value) })
}
