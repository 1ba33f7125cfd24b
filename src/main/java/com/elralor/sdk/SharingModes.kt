package com.elralor.sdk

import kotlinx.coroutines.flow.SharingStarted

/**
 * The sharing strategies that need no command flow: [immediate] collects the upstream at once,
 * [onFirstSubscriber] once the first subscriber comes (kotlinx's Eagerly and Lazily).
 */
object SharingModes {
    @JvmField
    val immediate: SharingStarted = SharingStarted.Eagerly

    @JvmField
    val onFirstSubscriber: SharingStarted = SharingStarted.Lazily
}
