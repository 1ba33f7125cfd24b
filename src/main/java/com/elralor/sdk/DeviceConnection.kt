package com.elralor.sdk

/** An IXDADEX device session's handle (ConnectionHandle) as the SDK's coroutines are handed it. */
typealias DeviceConnection = ConnectionHandle
