package com.elralor.sdk

/** A collected device's status change, as the download worker reports it. */
typealias DeviceStatus = StatusEvent
