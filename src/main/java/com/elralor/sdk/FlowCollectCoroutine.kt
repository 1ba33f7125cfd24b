/*
 * Collects upstream into collector in a way picked by the sharing mode's identity: at once, after
 * a subscriber count matches, or under the mode's own commands.
 */
package com.elralor.sdk

suspend fun SharingMode.flowCollect(upstream: DataFlow, collector: SharedClock) {
    if (this === SharingModes.immediate) {
        upstream.collect(collector)
        return
    }
    if (this !== SharingModes.onFirstSubscriber) {
        val subscriptionCount = collector.subscriptionCount()
        // The strategy's own commands for the subscription count (kotlinx's SharingStarted.command).
        val commandFlow = command(subscriptionCount)
        val commands = distinct(distinct(FilteredFlow(commandFlow, ChangeTest(2, null), 1)))
        val latestBlock = LatestBlock(CommandHandler(upstream, collector, null), null)
        collectAll(withBuffer(BlockFlow(latestBlock, commands, EmptyContext.instance, -2, OverflowPolicy.SUSPEND), 0))
        return
    }
    // Waits for the first subscription count that PositiveCount accepts, then collects upstream.
    firstMatching(collector.subscriptionCount(), PositiveCount(2, null))
    upstream.collect(collector)
}
