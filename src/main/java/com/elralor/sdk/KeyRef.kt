package com.elralor.sdk

/**
 * The key of a KeyValue that a chained collector matches by id.
 */
class KeyRef(val id: String)
