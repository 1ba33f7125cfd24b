package com.elralor.sdk

/** The latest value of one of the flows CombineFlows combines, untyped. */
typealias CombinedValue = Any
