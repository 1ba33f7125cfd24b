package com.elralor.sdk

/**
 * Called when the IXDADEX configuration file extract succeeds (ActionReceiver kind 7); kind 0 is
 * the SDK startup's, 1 the IXDADEX scan's. extracted tells whether it has been called.
 * The call also closes the scope's channel, so the flow waiting on it (startup or scan) ends.
 */
class ExtractCallback(@JvmField val scope: Any?, @JvmField val kind: Int) : () -> Unit {
    @Volatile
    @JvmField
    var extracted = false

    override fun invoke() {
        extracted = true
        (scope as? kotlinx.coroutines.channels.SendChannel<*>)?.close()
    }
}
