package com.elralor.sdk

/** Where a reading came from: the device's id and the source's name (e.g. "ixdadex-evolv"). */
class MeasurementSource(@JvmField val deviceId: String?, @JvmField val name: String)
