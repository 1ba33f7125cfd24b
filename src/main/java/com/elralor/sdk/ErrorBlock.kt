package com.elralor.sdk

/** A chain's failure step: closes the producer with the failure. */
typealias ErrorBlock = ErrorSuspendLambda
