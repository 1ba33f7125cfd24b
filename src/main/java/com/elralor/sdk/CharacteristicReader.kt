package com.elralor.sdk

/** Reads one value of a characteristic, suspending until the peripheral answers. */
fun interface CharacteristicReader {
    suspend fun Read(): Any?
}
