package com.elralor.sdk

import kotlinx.coroutines.channels.SendChannel

/**
 * A body-fat scale client: its manager, the user whose stored readings it last asked for, and
 * release, which lets the manager go.
 */
class ScaleClient(@JvmField var manager: ScaleManager?) {
    @JvmField
    var offlineUserId: String? = null

    /** Where the client's requests go to the scale (the session link writes them), once connected. */
    @JvmField
    var requests: SendChannel<ByteArray>? = null

    /** Asks the scale for its stored measurements (ScaleSessionLink.REQUEST). */
    fun requestOfflineData(userId: String?) {
        offlineUserId = userId
        requests?.trySend(ScaleSessionLink.REQUEST)
    }

    fun release() {
        manager = null
    }
}
