package com.elralor.sdk

/**
 * Called when the IXDADEX configuration file extract succeeds (ActionReceiver kind 7); kind 0 is
 * the SDK startup's, 1 the IXDADEX scan's. extracted tells whether it has been called.
 */
class ExtractCallback(@JvmField val scope: Any?, @JvmField val kind: Int) : () -> Unit {
    @Volatile
    @JvmField
    var extracted = false

    override fun invoke() {
        extracted = true
    }
}
