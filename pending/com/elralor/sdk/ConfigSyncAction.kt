package com.elralor.sdk

import com.segment.analytics.kotlin.core.Settings

/** Applies the stored settings to [state] and records its hash code in the store. */
internal class ConfigSyncAction(private val sender: AnalyticsSender, private val state: StateChange) {
    suspend fun run() {
        val store = sender.cameraDevice.store

        val current = store.read(SettingsState::class)
        val settings: Settings? = current?.settings
        // Settings are applied only when a stored state exists, holds settings and has at least
        // one entry; otherwise nothing is written.
        if (current != null && settings != null && current.entries.isNotEmpty()) {
            state.applySettings(settings, 1)
            store.write(
                SetRequest(0).apply { items = setOf(state.hashCode()) },
                SettingsState::class,
            )
        }
    }
}
