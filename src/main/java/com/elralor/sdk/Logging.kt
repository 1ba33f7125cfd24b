package com.elralor.sdk

/** The shared default logger, as the download worker reaches it. */
typealias Logging = LogHolder
