package com.elralor.sdk

/** Runs a suspend block once on the given receiver */
suspend fun <R, T> StartableCoroutine(block: suspend R.() -> T, receiver: R): T =
    block(receiver)
