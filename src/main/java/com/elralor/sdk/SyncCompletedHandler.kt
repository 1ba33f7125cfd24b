package com.elralor.sdk

/** A sync chain's success step: closes the producer. */
typealias SyncCompletedHandler = ResultBlock
