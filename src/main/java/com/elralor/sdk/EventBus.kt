package com.elralor.sdk

/** Takes listeners for its events (the auto-init flag's change). */
interface EventBus {
    fun subscribe(listener: Any)
}
