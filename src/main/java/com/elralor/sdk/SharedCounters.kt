package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger

/** A host's counters shared by its counted emitters (CounterEmitCoroutine): the one counter they step. */
class SharedCounters {
    @JvmField
    val counter = SharedCounter()

    /** One shared counter: the atomic value each emitter increments and reads back. */
    class SharedCounter {
        @JvmField
        val atomic: Any = AtomicInteger()
    }
}
