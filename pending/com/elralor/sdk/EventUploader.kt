package com.elralor.sdk

/** Sends stored events: the store they wait in and the store the drop counts go to. */
class EventUploader(@JvmField val eventStore: EventStore, @JvmField val metricsStore: EventStore)
