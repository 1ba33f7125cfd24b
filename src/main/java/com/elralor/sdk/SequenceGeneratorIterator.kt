/*
 * Iterates a generator sequence lazily. The first value comes from getInitialValue, each later one
 * from getNextValue of the previous value, and a null ends iteration.
 */
package com.elralor.sdk

class SequenceGeneratorIterator<T : Any>(val sequence: GeneratorSequence<T>) : Iterator<T> {
    /**
     * A value of -2 means nothing has been computed yet, -1 means the last item was consumed, 0
     * means done and 1 means an item is ready.
     */
    var nextState: Int = -2
    var nextItem: T? = null

    @Suppress("UNCHECKED_CAST")
    fun calcNext() {
        nextItem = when (nextState) {
            -2 -> sequence.getInitialValue()
            else -> sequence.getNextValue(nextItem!!)
        }
        nextState = if (nextItem == null) 0 else 1
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun next(): T {
        if (nextState < 0) {
            calcNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as T
        nextState = -1
        return result
    }

    override operator fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }
}
