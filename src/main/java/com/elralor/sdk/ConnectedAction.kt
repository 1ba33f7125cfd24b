package com.elralor.sdk

/** Run when a device connected. */
fun interface ConnectedAction {
    operator fun invoke()
}
