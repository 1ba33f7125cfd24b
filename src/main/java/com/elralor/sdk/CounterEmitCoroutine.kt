/*
 * A suspend lambda that takes a collector. It atomically increments the counter shared through the
 * host, stores the new number in the given CounterHolder, and emits the key to the collector. When
 * notify is set and the emit has finished, it pushes the key, the key's hash code (0 for a null
 * key) and the stored value into the host's event buffer. The label field records where a resumed
 * call continues: 0 starts the increment, 1 resumes after the increment, and 2 resumes after the
 * emit.
 */
package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger

class CounterEmitCoroutine(
    val counter: CounterHolder,
    val host: ChannelHost,
    val key: Any?,
    val notify: Boolean,
    completion: ContinuationRef?
) : SuspendFunction(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * holder and collector keep the live values across a suspension at label 1, and both are reset
     * to null before the emit.
     */
    var holder: CounterHolder? = null
    var label = 0
    var collector: Any? = null

    /**
     * Each invocation gets a fresh instance that copies the constructor values and binds the value
     * passed in as the collector, so label and field state never leak between runs.
     */
    override fun create(value: Any?, completion: ContinuationRef?): ContinuationRef {
        val coroutine = CounterEmitCoroutine(counter, host, key, notify, completion)
        coroutine.collector = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ValueCollector, p2 as ContinuationRef?) as CounterEmitCoroutine)
            .invokeSuspend(WidthMeasurer3.UNIT)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val label = this.label
        var outcome = result
        run {
            val target: CounterHolder
            val collector: ValueCollector
            // A resumed call with label 1 restores the saved holder and collector and uses the
            // resumed result as the counter value; label 2 only checks the result and skips to the
            // notify step.
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultChecks.throwOnFailure(result)
                    return@run
                }
                target = this.holder!!
                collector = this.collector as ValueCollector
                ResultChecks.throwOnFailure(result)
            } else {
                ResultChecks.throwOnFailure(result)
                collector = this.collector as ValueCollector
                val counters = host.getCounters()
                this.collector = collector
                this.holder = counter
                this.label = 1
                // The increment is atomic on the shared integer, so concurrent runs each receive a
                // distinct value; for example, if the integer holds 4, this run gets 5 and stores
                // 5 in the holder below.
                outcome = (counters.counter.atomic as AtomicInteger).incrementAndGet()
                target = counter
            }
            // Store the next counter value, then emit the key
            target.value = (outcome as Number).toInt()
            // The fields are cleared and label is set to 2 before emitting, so a suspended emit
            // holds no extra references and its resumption goes straight to the notify step.
            this.collector = null
            this.holder = null
            this.label = 2
            if (collector.emit(key, this) === suspended) {
                return suspended
            }
        }
        if (notify) {
            // counter.value is the number stored just before the emit, so the event carries the
            // same value that was assigned in this run.
            host.eventBuffer.push(TaggedIntValue(key, key?.hashCode() ?: 0, counter.value))
        }
        return WidthMeasurer3.UNIT
    }
}
