package com.elralor.sdk

/** A found device ([first], as the MedKit scanner reports it) and the peripheral it was scanned as ([second]). */
class ResultPair(@JvmField val first: Device2, @JvmField val second: ScannedPeripheral)
