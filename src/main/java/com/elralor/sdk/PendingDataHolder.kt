package com.elralor.sdk

/** Holds the source whose next value AwaitDataCall waits for. */
class PendingDataHolder(@JvmField val source: PendingDataSource)
