package com.elralor.sdk

/**
 * A value of a call tracker's entries (LogTag kind 0, keyed by the calls' completion sources), as
 * the completion listener (DeviceCommandClient kind 2) names it; no file reads one.
 */
typealias DeviceNode = Any
