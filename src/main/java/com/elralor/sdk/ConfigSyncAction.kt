/*
 * Does nothing unless the store's System state exists, carries settings and already lists at least
 * one initialized plugin. When all three hold, the plugin first gets an Initial update, and its
 * hash code is dispatched only after update returns.
 */
package com.elralor.sdk

import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.Settings
import com.segment.analytics.kotlin.core.System
import com.segment.analytics.kotlin.core.platform.Plugin

/** Applies the stored settings to [state] and records its hash code in the store. */
internal class ConfigSyncAction(private val sender: Analytics, private val state: Plugin) {
    suspend fun run() {
        val store = sender.store

        val current = store.currentState(System::class)
        val settings: Settings? = current?.settings
        if (current != null && settings != null && current.initializedPlugins.isNotEmpty()) {
            state.update(settings, Plugin.UpdateType.Initial)
            store.dispatch(
                System.AddInitializedPlugins(setOf(state.hashCode())),
                System::class,
            )
        }
    }
}
