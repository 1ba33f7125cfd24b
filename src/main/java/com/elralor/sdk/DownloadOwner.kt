package com.elralor.sdk

import kotlin.coroutines.CoroutineContext

/** Who runs downloads, with the settings their scope is built from. */
class DownloadOwner(@JvmField val settings: DownloadSettings)

/** Download settings: the coroutine context a new download scope starts from. */
class DownloadSettings(private val context: CoroutineContext) {
    fun context(): CoroutineContext = context
}
