package com.elralor.sdk

/** Lets one request per key run at a time; a key is pending until its request finishes. */
class RequestDeduplicator {
    @JvmField
    val pending = PendingRequestMap()
}
