package com.elralor.sdk

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Combines the latest values of several flows. Each flow is forwarded into one channel.
 * Once every flow has delivered at least one value, the latest values are handed to the
 * transform after each drained batch of updates.
 */
class CombineFlows(
    private val flows: Array<out Collector>,
    private val arrayFactory: ArrayFactory,
    private val transform: BucketTransform,
    private val collector: FlowCollector<Any?>
) {
    /**
     * Returns at once for an empty array, so the transform never runs and nothing is emitted.
     */
    suspend fun TaskScope.combine() {
        val size = flows.size
        if (size == 0) return

        // initialize empty values
        val latestValues = arrayOfNulls<Any>(size)
        // A sentinel rather than null marks "no value yet", so a flow that emits null still counts
        // as delivered.
        java.util.Arrays.fill(latestValues, Sentinels.UNSET) // Value "not yet set"
        // Despite its name, this counts flows still without a first value; it decrements once per
        // flow.
        var nonClosed = size

        // Coroutines that forward every flow's values into the channel
        val channel = Channel<IndexedValue<Any?>>(size)
        val remaining = AtomicInteger(size)
        for (i in 0 until size) {
            launch(block = FlowForwarder(flows, i, remaining, channel, null))
        }

        // epoch in which each flow last delivered a value
        val received = ByteArray(size)
        var epoch: Byte = 0
        while (true) {
            epoch++
            var update = channel.receiveCatching().getOrNull()
                ?: return
            while (true) {
                val idx = update.index

                // Update latest known value from this flow
                val previous = latestValues[idx]
                latestValues[idx] = update.value
                if (previous === Sentinels.UNSET) {
                    nonClosed--
                }

                // stop draining once a flow delivers twice in the same epoch
                if (received[idx] == epoch) break
                received[idx] = epoch

                // A ClosedResult here only ends the batch; the values gathered so far are still
                // handed to the transform.
                update = channel.tryReceive().getOrNull()
                    ?: break
            }

            // all flows fired at least once
            if (nonClosed == 0) {
                // The results array takes its size from the factory source, so that source needs
                // at least as many slots as there are flows.
                val results = arrayOfNulls<CombinedValue>((arrayFactory.source as Array<*>).size)
                latestValues.copyInto(results, 0, 0, latestValues.size)
                transform.transform(collector, results)
            }
        }
    }
}
