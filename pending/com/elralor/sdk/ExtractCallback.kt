package com.elralor.sdk

/**
 * Ends a callbackFlow body that waits on its scope: invoking it closes the scope, so the body's
 * wait returns and the flow completes. Kind 0 is the SDK startup's (run once the configuration file
 * is extracted), kind 1 the scan job's (run once the scan has delivered what it found).
 */
class ExtractCallback(
    @JvmField val scope: ChannelScope,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() {
        scope.channel.close()
    }
}
