package com.elralor.sdk

/** The event store's limits: how many events one load returns at most. */
class EventStoreConfig(@JvmField val loadBatchSize: Int)
