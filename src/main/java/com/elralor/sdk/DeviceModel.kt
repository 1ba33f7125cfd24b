package com.elralor.sdk

/** A supported device model as the IXDADEX scan matches it against the configured groups: DeviceEntry. */
typealias DeviceModel = DeviceEntry
