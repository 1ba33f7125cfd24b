package com.elralor.sdk

/** The receivers' logger: the shared default logger of LogHolder. */
object Logs {
    @JvmField
    val logger: Logger3 = LogHolder.logger
}
