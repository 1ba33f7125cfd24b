package com.elralor.sdk

import androidx.datastore.preferences.core.Preferences

/** A read-only copy of the preferences a PreferencesStore's data store holds. */
typealias PreferencesSnapshot = Preferences
