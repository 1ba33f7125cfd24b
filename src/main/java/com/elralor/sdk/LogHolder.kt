package com.elralor.sdk

/** The shared default logger: an object (INSTANCE or instance for Java), also reachable as logger. */
object LogHolder : Logger3() {
    @JvmField
    var logger: Logger3 = this

    @JvmField
    val instance: LogHolder = this
}
