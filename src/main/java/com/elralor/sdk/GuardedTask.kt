package com.elralor.sdk

/** Store work run as one guarded section of the uploader; returns its result. */
fun interface GuardedTask {
    fun runDbTask(): Any?
}
