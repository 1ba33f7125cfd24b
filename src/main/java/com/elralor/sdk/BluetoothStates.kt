package com.elralor.sdk

/** The adapter-state mapping of the IXDADEX checks: BleStateMapper. */
typealias BluetoothStates = BleStateMapper
