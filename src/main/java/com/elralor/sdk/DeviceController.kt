package com.elralor.sdk

/** A BLE device's context as its stream coroutine names it. */
typealias DeviceController = BleContext
