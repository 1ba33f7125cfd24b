package com.elralor.sdk

/** A listener a BleClient built on a context makes for itself; it keeps the client. */
class BleClientListener(@JvmField val client: BleClient)
