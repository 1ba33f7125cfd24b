package com.elralor.sdk

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preferences keys read by a chained collector.
 */
object Keys {
    val storedValue = stringPreferencesKey("storedValue")
}
