package com.elralor.sdk

/**
 * A body-fat scale client: its manager, the user whose stored readings it last asked for, and
 * release, which lets the manager go.
 */
class ScaleClient(@JvmField var manager: ScaleManager?) {
    @JvmField
    var offlineUserId: String? = null

    fun requestOfflineData(userId: String?) {
        offlineUserId = userId
    }

    fun release() {
        manager = null
    }
}
