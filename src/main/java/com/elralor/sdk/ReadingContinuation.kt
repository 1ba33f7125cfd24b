package com.elralor.sdk

/** Waits for a device's readings: takes the readings, then completes, with an error on failure. */
interface ReadingContinuation {
    fun deliver(readings: List<*>)

    fun complete(error: Throwable?)
}
