package com.elralor.sdk

/** A stored event with its row id and the transport context it was stored for. */
class PersistedEventRecord(
    @JvmField val id: Long,
    @JvmField val context: TransportContext,
    @JvmField val event: TransportEvent
)
