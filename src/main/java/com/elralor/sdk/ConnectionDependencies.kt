package com.elralor.sdk

/** What an IXDADEX device client's loader hands out (its ComponentHolder), as the stop step reads it. */
typealias ConnectionDependencies = ComponentHolder

/** The loader's context, looked up on first use. */
val ConnectionDependencies.context: Lazy<*>
    get() = contextRef

/** The loader's paired-device store (a PairedDeviceStore), null until one is set. */
val ConnectionDependencies.deviceRegistry: Lazy<*>
    get() = deviceStoreRef
