package com.elralor.sdk

/** The scan's retry signal: ScanFlowMapper (kind 1) passes it on, with ScanEmpty. */
class ScanRetry
