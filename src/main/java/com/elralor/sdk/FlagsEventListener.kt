package com.elralor.sdk

/** Told once per batch of flagged events, after each event of the batch went to the listeners. */
interface FlagsEventListener {
    fun applyPlaybackUpdates(periodUid: Any?, updates: SparseBooleanKeys)
}
