package com.elralor.sdk

/**
 * ValueReadCoroutine - Read a single value in a coroutine
 */
internal suspend fun ObjectHolder.ValueReadCoroutine(reader: CharacteristicReader) {
    // Stores whatever Read returns, including null, replacing any earlier value.
    value = reader.Read()
}
