package com.elralor.sdk

/** Where events go: the backend's name and the priority its events are sent with. */
class TransportContext(
    @JvmField val backendName: String,
    @JvmField val priority: EventPriority
) {
    /** The same backend at another priority. */
    fun withPriority(priority: EventPriority): TransportContext = TransportContext(backendName, priority)

    override fun equals(other: Any?): Boolean =
        other is TransportContext && other.backendName == backendName && other.priority == priority

    override fun hashCode(): Int = backendName.hashCode() * 31 + priority.hashCode()
}
