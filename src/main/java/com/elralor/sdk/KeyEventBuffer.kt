package com.elralor.sdk

/**
 * The keys a host's counted emitters have emitted, each with its hash and the counter value it was
 * emitted at (TaggedIntValue), oldest first; pushed from any thread.
 */
class KeyEventBuffer {
    private val events = ArrayList<TaggedIntValue>()

    fun push(event: TaggedIntValue) {
        synchronized(events) {
            events.add(event)
        }
    }

    /** The events pushed so far, oldest first. */
    fun events(): List<TaggedIntValue> = synchronized(events) { ArrayList(events) }
}
