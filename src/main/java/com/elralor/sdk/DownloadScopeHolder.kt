package com.elralor.sdk

/** The coroutine scope downloads run in (a TaskScope) and their owner (a DownloadOwner). */
class DownloadScopeHolder(@JvmField var scope: Any?, @JvmField val owner: Any?)
