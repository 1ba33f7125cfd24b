package com.elralor.sdk

/**
 * The health plug-in's Health Connect side: the client its record jobs write through, and the
 * values (meal types ...) the channel calls look up by key.
 */
class HealthSession(val healthConnectClient: HealthClient) {
    val metadata: MutableMap<String, Int> = mutableMapOf()
}
