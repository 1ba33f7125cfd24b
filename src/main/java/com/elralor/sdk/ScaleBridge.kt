package com.elralor.sdk

/** Holds the body-fat scale client of the running session. */
object ScaleBridge {
    @JvmField
    var client: ScaleClient? = null
}
