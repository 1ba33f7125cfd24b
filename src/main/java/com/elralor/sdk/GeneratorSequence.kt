package com.elralor.sdk

/**
 * A generated sequence: the first item comes from [getInitialValue], each later one from
 * [getNextValue] applied to the item before; a null item ends it. Read by [SequenceGeneratorIterator].
 */
class GeneratorSequence<T : Any>(
    val getInitialValue: () -> T?,
    val getNextValue: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = SequenceGeneratorIterator(this)
}
