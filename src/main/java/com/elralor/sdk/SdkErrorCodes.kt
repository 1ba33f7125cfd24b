package com.elralor.sdk

/** The detail codes of the IXDADEX Bluetooth checks' errors (FeatureFlags' bits 1 and 2). */
object SdkErrorCodes {
    /** Bluetooth is off (error 601). */
    @JvmField
    val bluetoothOffDetail: Long = FeatureFlags.flagBit1

    /** Bluetooth is not available (error 600). */
    @JvmField
    val bluetoothUnavailableDetail: Long = FeatureFlags.flagBit2
}
