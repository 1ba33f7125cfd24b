package com.elralor.sdk

/** The scan's empty signal: ScanFlowMapper (kind 1) passes it on, with ScanRetry, and drops any other value. */
object ScanEmpty
