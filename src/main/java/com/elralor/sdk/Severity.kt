package com.elralor.sdk

/** The level of a log message, as the download worker names it. */
typealias Severity = LogLevel
