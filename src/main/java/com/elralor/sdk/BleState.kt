package com.elralor.sdk

/** A collected device's place in the collector's download queue, as its worker reads it. */
typealias BleState = QueueState
