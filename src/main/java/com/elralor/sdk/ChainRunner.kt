package com.elralor.sdk

/** Runs the optional [before] step, then collects the mapped flow produced by [block] into a list. */
internal class ChainRunner(function: Function2<*, *, *>) : ChainOf(LinkedHashMap<Any?, Any?>(), function) {
    /** The step each item goes through (a Function2 of the item and a continuation, as FinalizeStep is). */
    internal var transform: Function2<*, *, *>? = null

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): List<Any?> {
        // The before step, when set, finishes before the flow is built and collected.
        val first = before
        if (first != null) {
            (first as suspend () -> Any?).invoke()
        }
        val flow = (block as suspend (Map<*, *>) -> Any?).invoke(attributes as Map<*, *>) as DataFlow
        // Each run gathers its results into a new list.
        return collectInto(MappedFlow(flow, ChainItemMapper(this, null), 2), ArrayList<Any?>()) as List<Any?>
    }
}
