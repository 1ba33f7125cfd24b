package com.elralor.sdk

/**
 * The failure step of a guarded collector run (GuardedFlowCollector, kind 3) as it names it: the
 * FailureHandler, which is handed the error and rethrows it when run.
 */
typealias ErrorRelay = FailureHandler
