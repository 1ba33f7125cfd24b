package com.elralor.sdk

/** A piece of work a Coroutine runs (SafeRun hands one over): [run] does it and gives its result. */
fun interface RunRequest {
    suspend fun run(): Any?
}
