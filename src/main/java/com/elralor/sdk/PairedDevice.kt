package com.elralor.sdk

/** A device paired with the phone (its model name and address), as a paired-device store lists it. */
typealias PairedDevice = PairedDeviceInfo
