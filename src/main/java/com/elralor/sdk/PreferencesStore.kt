package com.elralor.sdk

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Settings kept in a preferences data store: [snapshot] is the copy of its preferences last
 * applied (snapshotConfig applies the first one the store gives).
 */
class PreferencesStore(@JvmField val dataStore: DataStore<Preferences>) {
    @Volatile
    @JvmField
    var snapshot: Preferences? = null

    companion object {
        @JvmStatic
        fun applySnapshot(store: PreferencesStore, preferences: Preferences) {
            store.snapshot = preferences
        }
    }
}

/** The first value [flow] gives (it waits for one). */
suspend fun <T> firstValue(flow: Flow<T>): T = flow.first()
