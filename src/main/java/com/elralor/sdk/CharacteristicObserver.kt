package com.elralor.sdk

/**
 * Starts observing one characteristic of a connected device.
 */
interface CharacteristicObserver {
    suspend fun observe()
}
