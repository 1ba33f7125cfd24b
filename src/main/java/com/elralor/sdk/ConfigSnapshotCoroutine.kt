/*
 * Reads the first value of the data store's data and hands its converted preferences to
 * applySnapshot.
 */
package com.elralor.sdk

import java.util.LinkedHashMap

suspend fun PreferencesStore.snapshotConfig() {
    val store = this
    val preferences = firstValue(store.dataStore.data)
    val configMap = (preferences as PreferencesSnapshot).asMap()
    PreferencesStore.applySnapshot(store, (preferences as PreferencesSnapshot).toPreferences())
}
