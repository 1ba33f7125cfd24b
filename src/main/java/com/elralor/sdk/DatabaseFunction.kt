package com.elralor.sdk

/** Work run against the event store's open database; returns its result. */
fun interface DatabaseFunction {
    fun apply(`object`: Any?): Any?
}
