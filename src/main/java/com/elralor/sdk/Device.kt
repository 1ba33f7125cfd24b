package com.elralor.sdk

/**
 * A Microlife scale as its request (DeviceRequestCoroutine) reads it: a MedKit device (Device2,
 * the payload's outputId that the scale session connects to) and the channel its connection state
 * is reported to (controller, the payload's title that Payload.fetchResults waits on).
 */
interface Device : Device2 {
    val controller: ConnectionStateFlow
}
