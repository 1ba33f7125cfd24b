package com.elralor.sdk

/**
 * A received scan advertisement; a chained collector disposes of it when it cannot pass it on.
 */
interface Advertisement {
    fun dispose()
}
