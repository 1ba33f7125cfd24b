package com.elralor.sdk

import androidx.datastore.core.CorruptionException

/** The stored data could not be read as the store's data (androidx DataStore's corruption). */
typealias ConnectionException = CorruptionException
