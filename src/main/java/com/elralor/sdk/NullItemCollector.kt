package com.elralor.sdk

/**
 * Returns the given value unchanged when [items] is empty; any element fails,
 * a non-null one with a [ClassCastException] and a null one with a [NullPointerException].
 */
internal class NullItemCollector(private val items: List<*>, private val results: ArrayList<Any?>) {
    suspend fun collect(initial: Any?): Any? {
        val iterator = items.iterator()
        if (!iterator.hasNext()) {
            return initial
        }
        // Only the first element is checked: a non-null one throws here, and a null one falls
        // through to the next throw.
        if (iterator.next() != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }
}
