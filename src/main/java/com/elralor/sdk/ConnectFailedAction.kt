package com.elralor.sdk

/** Run when connecting to a device failed. */
fun interface ConnectFailedAction {
    operator fun invoke()
}
