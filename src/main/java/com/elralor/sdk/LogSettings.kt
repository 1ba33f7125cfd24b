package com.elralor.sdk

/** A logger's level settings, as the stream chain reads them. */
typealias LogSettings = LoggerConfig
