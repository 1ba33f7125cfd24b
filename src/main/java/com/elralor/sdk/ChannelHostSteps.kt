package com.elralor.sdk

/**
 * A data store's read as its suspend steps name it: finish reads the stored data and updates the
 * cache (hasLock says the caller already holds the store's lock), countSource is the store's
 * coordinator, whose version read gives.
 */
suspend fun ChannelHost.finish(hasLock: Boolean): FetchResult = fetch(hasLock)

fun ChannelHost.countSource(): MutexGuard = errorCodeSource()

suspend fun MutexGuard.read(): Int = awaitCode()
