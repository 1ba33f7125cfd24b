package com.elralor.sdk

/** A session's connection step (StartSessionCoroutine's): the state observer's DeviceConnectSuspend. */
typealias SessionBlock = DeviceConnectSuspend
