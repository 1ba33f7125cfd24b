package com.elralor.sdk

/** The requests still running, keyed by what they were asked for. */
class PendingRequestMap : HashMap<String?, Any?>()
