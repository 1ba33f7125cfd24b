package com.elralor.sdk

/**
 * The stored string a chained collector reads out of a Preferences snapshot.
 */
class ConvertedEvent(val value: String)
