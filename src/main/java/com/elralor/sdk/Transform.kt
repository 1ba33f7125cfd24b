package com.elralor.sdk

/**
 * Turns one series record into its samples (a list of TimedSampleValue), as SampleFunction's
 * series-record kinds do.
 */
typealias Transform = (Any?) -> Any?
