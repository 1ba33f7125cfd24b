package com.elralor.sdk

/** An event waiting to be sent: its transport, times, payload and metadata. */
class TransportEvent(
    @JvmField val transportName: String?,
    @JvmField val eventMillis: Long,
    @JvmField val uptimeMillis: Long,
    @JvmField val payload: ByteArray?,
    @JvmField val metadata: Map<String?, String?>
) {
    fun toBuilder(): Builder = Builder(this)

    /** Copies an event, adding metadata. */
    class Builder(private val event: TransportEvent) {
        private val metadata = LinkedHashMap(event.metadata)

        fun addMetadata(name: String?, value: String?): Builder {
            metadata[name] = value
            return this
        }

        fun build(): TransportEvent =
            TransportEvent(event.transportName, event.eventMillis, event.uptimeMillis, event.payload, metadata)
    }
}
