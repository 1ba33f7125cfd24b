package com.elralor.sdk

/** A BLE device's context as the MedKit drivers' controller steps name it: the BleContext. */
typealias Controller = BleContext
