package com.elralor.sdk

/**
 * A device flow with a step run on each value, or with its failure step, as AnalysisStarter names
 * it (the state observer's FlowCombiner), and that failure step (ErrorHandler2).
 */
typealias TransformedFlow = FlowCombiner
typealias DeviceErrorHandler = ErrorHandler2

/** The holder of the scope a context's flows are launched in, as AnalysisStarter names it. */
val BleContext.scopeProvider: ScopeHolder
    get() = coroutineHost
