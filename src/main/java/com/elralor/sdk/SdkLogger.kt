package com.elralor.sdk

/** The shared default logger, as the sync chain reaches it. */
typealias SdkLogger = LogHolder
