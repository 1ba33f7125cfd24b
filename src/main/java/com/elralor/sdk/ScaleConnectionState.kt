package com.elralor.sdk

/**
 * The scale's connection states that its session reacts to.
 */
enum class ScaleConnectionState {
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    FAILED,
}
