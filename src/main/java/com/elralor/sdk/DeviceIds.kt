package com.elralor.sdk

/** A device's id as the scanner's registry keys it: its address (as BleContext.deviceId is). */
fun Device2.deviceId(): String = address()
