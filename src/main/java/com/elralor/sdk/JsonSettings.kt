package com.elralor.sdk

import kotlinx.serialization.json.Json

/** The JSON settings the analytics' device details are read with. */
object JsonSettings {
    @JvmField
    val instance: Json = Json { ignoreUnknownKeys = true }
}
