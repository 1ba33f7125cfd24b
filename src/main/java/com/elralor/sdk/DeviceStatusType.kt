package com.elralor.sdk

/** A collected device's status as the download worker reports it to Dart. */
typealias DeviceStatusType = QueueState
