package com.elralor.sdk

/** A sync chain's failure step: closes the producer with the failure. */
typealias SyncFailedHandler = ErrorSuspendLambda
