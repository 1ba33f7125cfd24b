package com.elralor.sdk

/** The source of pending values: the queue they arrive in. */
class PendingDataSource(@JvmField val queue: DataQueue = DataQueue())
